/*
 * Handles one on-screen key press: the up-arrow key flips the case of the shared key labels and
 * toggles shift, and any other key appends itself to the input and reports the new text.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState
import java.util.Locale

class CharKeyHandler(
    private val key: Char,
    private val input: MutableState<String>,
    private val onChange: (String) -> Unit,
    private val keys: MutableState<List<String>>,
    private val isShifted: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (key == '\u2191') {
            // Toggle shift state
            if (isShifted.value) {
                keys.value = keys.value.map { it.lowercase(Locale.ROOT) }
            } else {
                keys.value = keys.value.map { it.uppercase(Locale.ROOT) }
            }
            // Toggled after remapping, so the branch above chose its case by the previous shift
            // state.
            isShifted.value = !isShifted.value
        } else {
            // Append character
            input.value += key
            onChange(input.value)
        }
    }
}
