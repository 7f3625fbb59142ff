/*
 * Holds one subtitle choice; selected defaults to false when not given.
 */
package com.torritro.dixmax.androidtv.core.models

data class SubtitleOption(
    val key: String,
    val label: String,
    val languageTag: String?,
    val trackType: Int,
    val selected: Boolean = false
)
