/*
 * Gson maps the JSON keys code and msg onto code and message.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val message: String
)
