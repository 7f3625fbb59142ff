/*
 * Gson-mapped reply carrying a numeric status code and a list of FastItem entries.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class FastItemsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: List<FastItem>,
)
