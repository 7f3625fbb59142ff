/*
 * Plain state holder whose defaults describe a hidden, indeterminate download at zero progress
 * with no error.
 */
package com.torritro.dixmax.androidtv.core.models

data class DownloadUiState(
    val visible: Boolean = false,
    val indeterminate: Boolean = true,
    val progress: Float = 0f,
    val percent: Int = 0,
    val downloadedLabel: String = "",
    val totalLabel: String = "",
    val message: String = "",
    val error: Boolean = false
)
