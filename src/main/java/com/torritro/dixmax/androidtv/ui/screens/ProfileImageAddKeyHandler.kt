/*
 * Key listener that calls onAdd on key-down of Enter, D-pad center or numpad Enter and reports the
 * event as consumed. Key-up events and other keys return false, so they keep propagating.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class ProfileImageAddKeyHandler(
    private val onAdd: () -> Unit
): (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyCode = event.key
        var isSelected = false
        if(event.type == KeyEventType.KeyDown) {
            isSelected = when(keyCode) {
                Key.Enter, Key.DirectionCenter, Key.NumPadEnter ->  {
                    onAdd()
                    true
                }
                else -> false
            }
        }
        return isSelected
    }
}
