package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState

/**
 * Key press handler for the on-screen keyboard.
 *
 * The '↑' key toggles the case of [letters] (tracked by [caseToggle]); any other key is
 * appended to [text].
 */
class KeyboardKeyHandler(
    val key: Char,
    val text: MutableState<String>,
    val letters: MutableState<List<String>>,
    val caseToggle: MutableState<Boolean>,
    val mode: Int
) : () -> Unit {

    /**
     * Both branches call the same handler, so the key behaves the same whatever the mode.
     */
    override fun invoke() {
        when (mode) {
            0 -> handleKey()
            else -> handleKey()
        }
    }

    private fun handleKey() {
        if (key == '↑') {
            // A true caseToggle means the letters are currently upper case, so this press lowers
            // them.
            letters.value = if (caseToggle.value) {
                letters.value.map { it.lowercase() }
            } else {
                letters.value.map { it.uppercase() }
            }
            // Flipped after mapping so that the next '↑' press reverses this one.
            caseToggle.value = !caseToggle.value
        } else {
            text.value = text.value + key
        }
    }
}
