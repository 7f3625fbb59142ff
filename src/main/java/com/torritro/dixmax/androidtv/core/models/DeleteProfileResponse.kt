/*
 * Gson reads the JSON code and msg keys, and msg becomes message.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class DeleteProfileResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val message: String
)
