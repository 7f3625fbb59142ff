/*
 * Gson maps the logout status code and its result text into message.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class LogOutResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val message: String
)
