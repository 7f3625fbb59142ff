/*
 * Gson fills each property from the JSON key named in its annotation, so snake_case keys like
 * expires_days and limit_day become camelCase properties.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class CoinsTaskRewardResult(
    @SerializedName("required") val required: Int,
    @SerializedName("points") val points: Int,
    @SerializedName("isPremium") val isPremium: Boolean,
    @SerializedName("start") val start: Long,
    @SerializedName("end") val end: Long,
    @SerializedName("expires_days") val expiresDays: Int,
    @SerializedName("limit_day") val limitDay: Int
)
