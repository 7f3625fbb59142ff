/*
 * Gson wrapper that pairs a numeric code with a list of MyHomeItem results.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class TopTenResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: List<MyHomeItem>
)
