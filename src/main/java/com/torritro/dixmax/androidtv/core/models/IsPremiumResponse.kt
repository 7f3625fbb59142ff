/*
 * Gson wrapper pairing a numeric status code with the premium result.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class IsPremiumResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: IsPremiumResult
)
