/*
 * Gson reads code and an optional result object; result stays null when the JSON lacks it.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class CoinsTaskRewardResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: CoinsTaskRewardResult? = null,
)
