/*
 * Applies one keypad press to the shared input: backspace and space edit it, the clear and submit
 * keys call their callbacks, and any other key is appended.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState

class KeypadKeyHandler(
    private val key: String,
    private val input: MutableState<String>,
    private val clearKey: String,
    private val onClear: () -> Unit,
    private val submitKey: String,
    private val onSubmit: (String) -> Unit,
    private val onChange: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        when (key) {
            "\u232b" -> { // Backspace
                // Backspace on empty input leaves it unchanged.
                if (input.value.isNotEmpty()) {
                    input.value = input.value.dropLast(1)
                }
            }
            "\u2423" -> { // Space
                input.value += " "
            }
            clearKey -> {
                onClear()
            }
            submitKey -> {
                onSubmit(input.value)
            }
            else -> {
                input.value += key
            }
        }
        // Runs after every branch, so onChange also fires after clear and submit.
        onChange(input.value)
    }
}
