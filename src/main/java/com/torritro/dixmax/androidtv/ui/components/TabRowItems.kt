package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Tab
import androidx.tv.material3.TabRowScope
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationRoutes

/**
 * TabRowItems is the content of a tab row.
 * It is a composable function of the TabRowScope and creates a tab item for each tab in the tabs parameter.
 *
 * @param tabs The list of pairs of NavigationRoutes and their labels.
 * @param selectedSection The index of the selected section.
 * @param navViewModel The navViewModel parameter is a NavViewModel.
 * @param focusRequesters One FocusRequester per tab.
 * @param focusRequester The focusRequester used by the key handler.
 * @param isContentInFocus Receives the route of the tab that gains focus; the top navigation
 * navigates to it.
 */
class TabRowItems(
    private val tabs: List<Pair<NavigationRoutes, String>>,
    private val selectedSection: State<Int>,
    private val navViewModel: NavViewModel,
    private val focusRequesters: List<FocusRequester>,
    private val focusRequester: FocusRequester,
    private val isContentInFocus: MutableState<String?>
) : @Composable (TabRowScope) -> Unit {
    /**
     * The invoke function creates a tab item for each tab in the tabs parameter.
     * Each tab gets a key handler, a focus listener and its own focus requester,
     * and its background depends on whether the tab is selected.
     *
     * @param tabRowScope The tabRowScope parameter is a TabRowScope.
     */
    @Composable
    override fun invoke(tabRowScope: TabRowScope) {
        // An empty tabs list emits no tabs and reads no focus requester.
        tabs.forEachIndexed { index, (route, label) ->
            // One movable group per tab, keyed by its index, so each tab's stored values stay with
            // its own index.
            key(index) {
                // The initial selection is read from selectedSection only when the state is first
                // created; later passes keep the stored state.
                val isSelected = remember { mutableStateOf(index == selectedSection.value) }
                val isLast = (index == tabs.size - 1)

                val baseModifier = Modifier.clip(CircleShape).height(40.dp)

                val backgroundModifier = if (isSelected.value) {
                    Modifier.background(Color.White, RectangleShape)
                } else {
                    Modifier.background(Color.Transparent, RectangleShape)
                }

                val layoutModifier = baseModifier
                    .then(backgroundModifier)
                    .let {
                        if (isLast) it.width(40.dp) else it.padding(horizontal = 15.dp)
                    }

                // Rebuilt only when selectedSection changes; otherwise the stored handler is reused
                // across passes.
                val keyHandler = remember(selectedSection) { TopNavigationKeyHandler(focusRequester, selectedSection) }

                // The listener is rebuilt when any of these four inputs changes. isContentInFocus
                // and isSelected are passed to it but do not trigger a rebuild.
                val focusListener = remember(navViewModel, index, route, selectedSection) {
                    TabFocusListener(navViewModel, index, isContentInFocus, route, isSelected, selectedSection)
                }

                // focusRequesters must have at least as many entries as tabs; a shorter list
                // throws IndexOutOfBoundsException here.
                val focusModifier = layoutModifier
                    .onKeyEvent(keyHandler)
                    .onFocusChanged(focusListener)
                    .focusRequester(focusRequesters[index])

                with(tabRowScope) {
                    Tab(
                        selected = isSelected.value,
                        // Focus is handled by the focus listener above.
                        onFocus = {},
                        modifier = focusModifier,
                        // The five tab routes are non-null.
                        onClick = { navViewModel.scheduleNavigation(route.route!!) },
                        content = { TabContent(isLast, isSelected, label)(this) },
                    )
                }
            }
        }
    }
}
