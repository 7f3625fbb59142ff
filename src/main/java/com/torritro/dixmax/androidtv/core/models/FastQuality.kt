/*
 * Holds one resolution's raw progress string and whether that string is non-empty, as FastItem
 * builds it.
 */
package com.torritro.dixmax.androidtv.core.models

data class FastQuality(
    val progress: String,
    val isProcessing: Boolean,
)
