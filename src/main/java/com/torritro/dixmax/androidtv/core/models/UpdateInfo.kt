/*
 * Carries an update's integer version, APK URL string, text and mandatory flag.
 */
package com.torritro.dixmax.androidtv.core.models

data class UpdateInfo(
    val version: Int,
    val apk_url: String,
    val text: String,
    val mandatory: Boolean
)
