package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState

/**
 * Key press handler that edits [text].
 *
 * Modes 0 and 1 append [keyValue]. Mode 2 (the two-argument constructor) treats "⌫" as
 * backspace and "␣" as a space, and appends any other key.
 */
class TextKeyAction(
    val text: MutableState<String>,
    val keyValue: String,
    val mode: Int
) : () -> Unit {

    /**
     * This constructor takes keyValue first and always selects mode 2, the only mode that handles
     * "⌫" and "␣".
     */
    constructor(keyValue: String, text: MutableState<String>) : this(text, keyValue, 2)

    override fun invoke() {
        when (mode) {
            0 -> handleKeyChar()
            1 -> handleKeyChar()
            else -> handleKeyAlphaControl()
        }
    }

    private fun handleKeyChar() {
        text.value = text.value + keyValue
    }

    /**
     * Keys are matched as whole strings. In modes 0 and 1 the "⌫" and "␣" symbols are appended
     * literally.
     */
    private fun handleKeyAlphaControl() {
        when (keyValue) {
            "⌫" -> { if (text.value.isNotEmpty()) text.value = text.value.dropLast(1) }
            "␣" -> { text.value = text.value + " " }
            else -> { text.value = text.value + keyValue }
        }
    }
}
