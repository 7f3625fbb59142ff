/*
 * Wraps TvKeyboard for password entry, passing focusRequester, disabled and onFinish through
 * unchanged and mirroring the keyboard's focus into the caller-owned state.
 */
package com.torritro.dixmax.androidtv.ui.components.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged

import com.torritro.dixmax.androidtv.ui.components.TvKeyboard

@Composable
fun PasswordInput(focusRequester: FocusRequester, state: MutableState<Boolean>, disabled: Boolean, onFinish: (Pair<Any?, Any?>) -> Unit) {
    TvKeyboard(
            modifier = Modifier
                    .onFocusChanged {
                        // This runs on every focus change, so state is true only while the
                        // keyboard holds focus and turns false once focus leaves.
                        state.value = it.isFocused
                    },
            focusRequester = focusRequester,
            disabled = disabled,
            onFinish = onFinish,
    )
}
