/*
 * Gson maps the JSON "data" key to url, next to the response code.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class VideoLinkResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val url: String,
)
