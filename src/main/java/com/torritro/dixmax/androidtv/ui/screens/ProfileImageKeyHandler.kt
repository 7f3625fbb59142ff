/*
 * Key listener for a profile tile. On key-down of Enter, D-pad center or numpad Enter it calls
 * onSelect with its profile, but only while enabled holds true.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.torritro.dixmax.androidtv.core.models.UserProfile

class ProfileImageKeyHandler(
    private val enabled: MutableState<Boolean>,
    private val onSelect: (UserProfile) -> Unit,
    private val profile: UserProfile
): (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyCode = event.key
        var isSelected = false
        if(event.type == KeyEventType.KeyDown) {
            isSelected = when(keyCode) {
                Key.Enter, Key.DirectionCenter, Key.NumPadEnter ->  {
                    if (enabled.value) {
                        onSelect(profile)
                    }
                    // The confirm key is consumed even when disabled, so it does not reach other
                    // handlers while selection is switched off.
                    true
                }
                else -> false
            }
        }
        return isSelected
    }
}
