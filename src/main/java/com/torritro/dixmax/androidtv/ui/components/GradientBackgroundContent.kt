/*
 * Lays out a screen frame as a column: first a header bar that slides open and shut vertically,
 * then the caller's content in a box filling the remaining space. Whether the header shows is read
 * from an observed state, so flipping that state recomposes this frame, animates the header over
 * 400 ms in either direction and changes the content's padding. Every header input, from the view
 * model and nav controller to the focus requesters, header states, tabs and menu items, is handed
 * through unchanged to HeaderBar.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.anim.MyAnimatedVisibility

/**
 * Holds the header's inputs together with the body content, so an instance can be passed wherever
 * a BoxScope content lambda is expected.
 */
class GradientBackgroundContent(
    private val visibleState: State<Boolean>,
    private val navViewModel: NavViewModel,
    private val navController: NavHostController,
    private val firstFocusRequester: FocusRequester,
    private val secondFocusRequester: FocusRequester,
    private val firstHeaderState: MutableState<Boolean>,
    private val secondHeaderState: State<AppConfig?>,
    private val thirdHeaderState: State<Int>,
    private val tabList: List<PagesForViews>,
    private val itemList: List<SideMenuItem>,
    private val fourthHeaderState: MutableState<String?>,
    private val content: @Composable BoxScope.() -> Unit,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Read once per composition, so the animation and the padding below always act on the
            // same value.
            val visible = visibleState.value
            // Expanding and shrinking both last 400 ms, and a new HeaderBar is built from the
            // stored arguments each time this content runs.
            MyAnimatedVisibility(
                visible = visible,
                enter = expandVertically(
                    tween(durationMillis = 400),
                ),
                exit = shrinkVertically(
                    tween(durationMillis = 400),
                ),
                // Invoked directly: the compiled class does not serve calls through the function type.
                content = {
                    HeaderBar(
                        navViewModel,
                        navController,
                        firstFocusRequester,
                        secondFocusRequester,
                        firstHeaderState,
                        secondHeaderState,
                        thirdHeaderState,
                        tabList,
                        itemList,
                        fourthHeaderState,
                    )()
                },
            )

            // A visible header pushes the content down 30dp and in 16dp from the end, and a hidden
            // one gives 0 for both. The padding changes at once rather than following the 400 ms
            // header animation.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = if (visible) 30.dp else 0.dp, end = if (visible) 16.dp else 0.dp),
                contentAlignment = Alignment.TopStart,
                content = content,
            )
        }
    }
}
