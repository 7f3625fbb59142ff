package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class TopNavigationKeyHandler(private val focusRequester: FocusRequester, private val selectedTabIndex: State<Int>) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only a key-down of Left while the first tab is selected moves focus and consumes the event;
        // anything else returns false and keeps propagating.
        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionLeft && selectedTabIndex.value == 0) {
            focusRequester.requestFocus()
            return true
        }
        return false
    }
}
