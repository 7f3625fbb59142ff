/*
 * Key listener that calls onSelect with its profile on key-down of Enter, D-pad center or numpad
 * Enter, with no enabled check, and returns true for those keys.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.torritro.dixmax.androidtv.core.models.UserProfile

class ProfileSelectKeyHandler(
    private val onSelect: (UserProfile) -> Unit,
    private val profile: UserProfile
): (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyCode = event.key
        var isSelected = false
        // Only key-down acts, so one press selects once, and the matching key-up returns false.
        if(event.type == KeyEventType.KeyDown) {
            isSelected = when(keyCode) {
                Key.Enter, Key.DirectionCenter, Key.NumPadEnter ->  {
                    onSelect(profile)
                    true
                }
                else -> false
            }
        }
        return isSelected
    }
}
