package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    private val focusState: MutableState<Boolean>,
    private val callback: (Boolean) -> Unit,
    private val variant: Int
) : Function1<FocusState, Unit> {
    /**
     * `invoke` is a function that takes a `FocusState` parameter and returns `Unit`.
     * It overrides the `invoke` function of the `Function1` interface.
     * Every variant stores the focus in the state and passes it to the callback.
     *
     * @param invoke The new FocusState.
     */
    override fun invoke(invoke: FocusState) {
        // Both variants store isFocused before calling callback, so the callback already sees the
        // updated state.
        when (variant) {
            0 -> {
                focusState.value = invoke.isFocused
                callback(invoke.isFocused)
            }
            else -> {
                focusState.value = invoke.isFocused
                callback(invoke.isFocused)
            }
        }
    }
}
