/*
 * Gson model that maps snake_case JSON keys such as count_today and seconds_to_midnight onto
 * camelCase fields. The day and unlockUntil values are kept as raw strings, not parsed into dates.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class TaskRewardResult(
    @SerializedName("unlocked")
    val unlocked: Boolean,
    @SerializedName("count_today")
    val countToday: Int,
    @SerializedName("required")
    val required: Int,
    @SerializedName("pending")
    val pending: Int,
    @SerializedName("day")
    val day: String,
    @SerializedName("unlock_until")
    val unlockUntil: String,
    @SerializedName("seconds_to_midnight")
    val secondsToMidnight: Long
)
