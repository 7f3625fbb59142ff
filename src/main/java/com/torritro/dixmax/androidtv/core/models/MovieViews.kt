/*
 * Every field has a default, so Kotlin emits a no-arg constructor and Gson keeps 0 for any missing
 * key.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MovieViews(
    @SerializedName("total_views")
    val totalViews: Int = 0,
    @SerializedName("today_rank")
    val todayRank: Int = 0
)
