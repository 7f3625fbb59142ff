package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Focus change handler.
 *
 * Mode 0 sets [focusTarget] only when focus is newly gained; mode 1 copies a gained focus into
 * [focusTarget]; other modes mirror the focus state into both states.
 */
class FocusChangeHandler2(
    val mode: Int,
    val hasFocus: MutableState<Boolean>,
    val focusTarget: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        when (mode) {
            0 -> {
                // The old value is read before it is overwritten, so focusTarget is true only when
                // focus goes from lost to gained. A repeated gained event sets it back to false.
                val wasFocused = hasFocus.value
                hasFocus.value = state.hasFocus
                focusTarget.value = state.hasFocus && !wasFocused
            }
            1 -> {
                hasFocus.value = state.isFocused
                // Mode 1 only ever sets focusTarget to true and never clears it.
                if (hasFocus.value) focusTarget.value = hasFocus.value
            }
            else -> {
                hasFocus.value = state.isFocused
                focusTarget.value = state.isFocused
            }
        }
    }
}
