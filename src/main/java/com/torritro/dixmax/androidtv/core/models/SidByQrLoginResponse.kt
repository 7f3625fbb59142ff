/*
 * Gson reply for QR login; the JSON "result" field is read into sid.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class SidByQrLoginResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val sid: String
)
