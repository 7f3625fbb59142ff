/*
 * Builds the TV top bar as a 40 dp strip that overlays three children in one full-width Box: the
 * profile control on the left, the tab row in the centre and the app icon on the right. HeaderBar
 * implements a composable function type, so it holds all of its state and focus requesters as
 * constructor fields, and the caller renders it by invoking the instance. The same two focus
 * requesters go to both the profile control and the tab row. PagesFocusedHeader forwards its
 * arguments to HeaderBarContentLambda and invokes it directly.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationRoutes
import com.torritro.dixmax.androidtv.ui.components.anim.ScaledContent

/**
 * visibleState and expandedState are mutable and are handed to the tab row, which writes them.
 * focusedItemState and selectedState are only read.
 */
class HeaderBar(
    private val navViewModel: NavViewModel,
    private val navController: NavHostController,
    private val focusRequester: FocusRequester,
    private val focusRequester2: FocusRequester,
    private val visibleState: MutableState<Boolean>,
    private val focusedItemState: State<AppConfig?>,
    private val selectedState: State<Int>,
    private val items: List<PagesForViews>,
    private val menuItems: List<SideMenuItem>,
    private val expandedState: MutableState<String?>
) : @Composable () -> Unit {

    /**
     * The values of visibleState and focusedItemState are read here, so a change to either one
     * re-renders the scaling wrapper with the new clipped and enabled flags.
     */
    @Composable
    override fun invoke() {
        // The Row has a single child that fills its width, so Arrangement.Center has no visible
        // effect. Horizontal placement comes from the align modifiers inside the Box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 26.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each child sets its own align, at CenterStart, Center and CenterEnd. They are
            // stacked in the same strip rather than laid out in sequence, so wide children can
            // overlap.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {

                // This receives the same two requester objects that the tab row gets as
                // focusRequester and contentRequester, which links focus between the profile
                // control and the tabs.
                TopBarProfile(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    navViewModel,
                    navController,
                    focusRequester,
                    focusRequester2,
                )


                // The tabs grow while the tab row holds focus (visibleState). They animate only
                // when the config is non-null and has animationsEnabled set, so a null config
                // means no animation.
                ScaledContent(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(40.dp),
                    clipped = visibleState.value,
                    enabled = focusedItemState.value?.animationsEnabled == true,
                ) {
                    // The State objects themselves are passed, not their values. Changes the tab
                    // row makes to visibleState therefore flow back into the clipped flag above.
                    PagesFocusedHeader(
                        focusRequester = focusRequester,
                        selectedItemIndex = selectedState,
                        visibleState = visibleState,
                        items = items,
                        navViewModel = navViewModel,
                        menuItems = menuItems,
                        contentRequester = focusRequester2,
                        expandedState = expandedState
                    )
                }

                // At 36 dp, the icon fits inside the 40 dp row height.
                Image(
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.CenterEnd),
                    painter = painterResource(id = R.mipmap.dixmax_tv_icon_black_foreground),
                    contentDescription = stringResource(R.string.watch_now)
                )


            }

        }
    }

}

/** A tab of the top bar: its route and its label. */
typealias PagesForViews = Pair<NavigationRoutes, String>

/** The focus requester of one tab of the top bar. */
typealias SideMenuItem = FocusRequester

/**
 * The tab row of the top bar (HeaderBarContentLambda kind 0): the tabs of [items], the one at
 * [selectedItemIndex] selected; [visibleState] follows whether the row holds focus, and focusing a
 * tab writes its route into [expandedState].
 */
@Composable
fun PagesFocusedHeader(
    focusRequester: FocusRequester,
    selectedItemIndex: State<Int>,
    visibleState: MutableState<Boolean>,
    items: List<PagesForViews>,
    navViewModel: NavViewModel,
    menuItems: List<SideMenuItem>,
    contentRequester: FocusRequester,
    expandedState: MutableState<String?>,
) {
    // The arguments are forwarded in the same order. The lambda object is then called through
    // invoke with the current composer and 0, rather than being called as a composable.
    HeaderBarContentLambda(focusRequester, selectedItemIndex, visibleState, items, navViewModel, menuItems, contentRequester, expandedState)
        .invoke(currentComposer, 0)
}
