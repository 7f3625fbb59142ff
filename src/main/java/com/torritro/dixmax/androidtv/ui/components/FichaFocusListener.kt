/*
 * Mirrors a ficha card's focus into shared state, records the focused card's list position in the
 * navigation view model, and swaps its image between cover and poster.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

class FichaFocusListener(
    private val focusedState: MutableState<Boolean>,
    private val itemIndex: Int?,
    private val itemKey: String?,
    private val navViewModel: NavViewModel,
    private val showCover: Boolean,
    private val imageState: MutableState<Any?>,
    private val ficha: Ficha,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focusedState.value = state.isFocused
        // The position is stored only when the card itself is focused and both index and key are
        // non-null.
        if (focusedState.value && itemIndex != null && itemKey != null) {
            navViewModel.setItemIndex(itemKey, itemIndex)
        }
        // hasFocus is also true while a child holds focus; on losing it the poster comes back
        // whatever showCover says.
        if (state.hasFocus) {
            navViewModel.updateFocusFromTabRow(false)
            if (showCover) imageState.value = ficha.cover
        } else {
            imageState.value = ficha.poster
        }
    }
}
