/*
 * Gson-mapped reply in which both the result code and the message may be null.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class FastAvailabilityResponse(
    @SerializedName("result") val result: Int?,
    @SerializedName("msg") val msg: String?
)
