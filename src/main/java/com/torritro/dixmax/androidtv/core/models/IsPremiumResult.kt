package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

// Result del IsPremium
data class IsPremiumResult(
    @SerializedName("isPremium") val isPremium: Boolean,
    @SerializedName("start") val start: Long,
    @SerializedName("end") val end: Long
)
