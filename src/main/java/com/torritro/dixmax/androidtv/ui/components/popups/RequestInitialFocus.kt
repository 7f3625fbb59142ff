/*
 * Asks the given FocusRequester for focus; being suspend, it is callable only from coroutine code.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestInitialFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
