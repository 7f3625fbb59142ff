/*
 * Gson maps the JSON key msg to message and data to the nested payload.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class ContinueWatchingResponse(
    @SerializedName("msg") val message: String,
    @SerializedName("data") val data: ContinueWatchingResponseData
)
