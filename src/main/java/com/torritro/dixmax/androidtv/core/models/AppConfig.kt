/*
 * Holds app-wide settings as one immutable value; any field not passed takes the default shown.
 */
package com.torritro.dixmax.androidtv.core.models

/**
 * Every property is a val, so changes are made with copy.
 */
data class AppConfig(
    val receiveTestsVersions: Boolean = false,
    val animationsEnabled: Boolean = true,
    val backgroundImagesEnabled: Boolean = true,
    val tvRewardEnabled: Boolean = true,
    val apiKey: String = "",
    val apiBaseUrl: String = "",
    val linkPath: String = "",
    val helpUrl: String = "",
    val videoMaxWidth: Int = 0,
    val videoMaxHeight: Int = 0,
    val deviceId: String = "",
    val lastInfoSownAt: Long = 0L,
    val dismissCount: Int = 0
)
