/*
 * Gson reads a status code and a list of LatestItemFast entries.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class LatestFastItemsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: List<LatestItemFast>
)
