/*
 * Gson wrapper with the same shape as TopTenResponse: a code and a MyHomeItem list.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class TvSoapsResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: List<MyHomeItem>
)
