/*
 * Handles focus changes on a tab. When the tab gains focus, it becomes the selected index in the
 * navigation view model and its route becomes the selected label, and every change is mirrored
 * into shared focus state.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState

import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationRoutes

class TabFocusListener(
    private val navViewModel: NavViewModel,
    private val index: Int,
    private val selectedLabel: MutableState<String?>,
    private val routes: NavigationRoutes,
    private val focusedState: MutableState<Boolean>,
    private val indexState: State<Int>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            navViewModel.setSelectedIndex(index)
            selectedLabel.value = routes.route
        }
        focusedState.value = focusState.isFocused
        // The tab row is reported as the focus source only while the observed index is 0; with any
        // other index nothing is sent.
        if (indexState.value == 0 && focusState.isFocused) {
            navViewModel.updateFocusFromTabRow(true)
        }
    }
}
