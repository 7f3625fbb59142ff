/*
 * Gson wrapper that pairs a numeric code with an optional TaskRewardResult payload.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class TaskRewardResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: TaskRewardResult? = null
)
