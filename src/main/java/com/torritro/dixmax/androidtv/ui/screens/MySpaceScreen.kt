/*
 * Renders the My Space tab for TV: a featured card on top and, below it, a snapping vertical list
 * of horizontal card rows built from the home view model's non-empty sections. Layout depends on
 * the render route and the navigating flag. When the screen is not on My Space, or a navigation is
 * under way, only a placeholder is drawn. One effect restores focus to a remembered row by
 * scrolling it into view and then focusing that row's own requester. Another loads the tab's
 * sections if none are present and turns detail-navigation events into navigation calls.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.plain.TabsSource
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.FeaturedCard
import com.torritro.dixmax.androidtv.ui.components.FeaturedCardPlaceholder
import com.torritro.dixmax.androidtv.ui.components.HorizontalCardList
import com.torritro.dixmax.androidtv.ui.components.modifier.snapVerticalScroll
import com.torritro.dixmax.androidtv.ui.components.position.PositionFocusedItemInLazyLayout
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.first

@Composable
fun MySpaceScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    homeViewModel: HomeViewModel
) {
    var showContent by rememberSaveable { mutableStateOf(true) }
    // The list state is kept with LazyListState.Saver, so the scroll position survives recreation
    // along with the other saveable state.
    val scrollState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    val randomMovie by homeViewModel.randomMovie.observeAsState(emptyMap())
    val movieFocused by navViewModel.rowItemFocused.collectAsState()
    val sections by homeViewModel.sections.observeAsState(emptyList())
    val firstRowFocusRequester = remember { FocusRequester() }
    val currentRenderRoute by navViewModel.currentRenderRoute.collectAsState()
    val navigating by navViewModel.navigating.collectAsState()

    // This holds one requester per row key across recompositions. Entries are only ever added, so
    // a key that comes back reuses its old requester.
    val rowRequestersByKey = remember { mutableMapOf<String, FocusRequester>() }
    // Empty sections are dropped here, so each position in rowKeys equals the matching LazyColumn
    // item index.
    val mySpaceSections = sections.filter { it.items.isNotEmpty() }
    val rowKeys = mySpaceSections.map { it.uniqueKey }
    rowKeys.forEach { key ->
        if (rowRequestersByKey[key] == null) {
            rowRequestersByKey[key] = FocusRequester()
        }
    }

    // This reads layout info, so inside snapshotFlow it is evaluated again each time the list's
    // visible items change.
    fun isRowVisible(index: Int): Boolean =
        scrollState.layoutInfo.visibleItemsInfo.any { it.index == index }

    Column(modifier = Modifier.fillMaxSize()) {
        // Featured Card
        val shouldShowFeaturedCard = currentRenderRoute == "my_space" && !navigating
        if (shouldShowFeaturedCard) {
            // randomMovie is keyed by tab source. When My Space has no entry yet, the placeholder
            // keeps the same padding and height instead.
            val fichaMySpace = randomMovie?.get(TabsSource.MySpace.source)
            if (fichaMySpace != null) {
                FeaturedCard(
                    modifier = Modifier
                        .padding(start = 26.dp, end = 26.dp)
                        .animateContentSize()
                        .alpha(if (showContent) 1f else 0f)
                        .height(if (showContent) 370.dp else 1.dp),
                    navViewModel = navViewModel,
                    movie = fichaMySpace,
                    navController = navController,
                )
            } else {
                FeaturedCardPlaceholder(
                    modifier = Modifier
                        .padding(start = 26.dp, end = 26.dp)
                        .animateContentSize()
                        .alpha(if (showContent) 1f else 0f)
                        .height(if (showContent) 370.dp else 1.dp),
                )
            }
        } else {
            FeaturedCardPlaceholder(
                modifier = Modifier
                    .padding(start = 26.dp, end = 26.dp)
                    .animateContentSize()
                    .alpha(if (showContent) 1f else 0f)
                    .height(if (showContent) 370.dp else 1.dp),
            )
            // Outside My Space or while navigating only the placeholder is shown
            return
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .snapVerticalScroll(),
        ) {
            PositionFocusedItemInLazyLayout(fraction = 0.08f) {
                LazyColumn(
                    state = scrollState,
                    modifier = Modifier.focusRequester(firstRowFocusRequester),
                ) {
                    // Rows are keyed by uniqueKey, so a row keeps its item state when sections
                    // shift. Those keys must be unique within the list.
                    items(mySpaceSections, key = { it.uniqueKey }) { rowItem ->
                        val requester =
                            rowRequestersByKey.getValue(rowItem.uniqueKey)
                        HorizontalCardList(
                            navViewModel = navViewModel,
                            navController = navController,
                            section = rowItem,
                            focusRequester = requester,
                        )
                    }
                }
            }
        }
    }

    // Dirigir el foco solo cuando la ruta activa es My Space
    LaunchedEffect(movieFocused, rowKeys, navigating, currentRenderRoute) {
        // The effect restarts whenever any of its keys changes, which cancels a scroll or wait
        // that is still running.
        if (currentRenderRoute != "my_space" || navigating) return@LaunchedEffect
        // The first component of the focused value is the row's unique key. A null value means
        // there is nothing to restore.
        val rowUniqueKey = movieFocused?.first ?: return@LaunchedEffect
        val itemIndex = rowKeys.indexOf(rowUniqueKey)
        // A key that is not among the non-empty rows gives -1, for example when its section has no
        // items, and the effect stops.
        if (itemIndex < 0) return@LaunchedEffect
        // The rows are the list's only items, so a row's index is its item index.
        val targetIndex = itemIndex

        // Waiting one frame lets the latest composition lay out before focus and scrolling begin.
        awaitFrame()
        firstRowFocusRequester.requestFocus()
        scrollState.animateScrollToItem(targetIndex)
        // This suspends until the target row is in visibleItemsInfo. Only then is that row
        // composed, so the focus request that follows has a node to reach.
        snapshotFlow { isRowVisible(targetIndex) }.first { it }
        rowRequestersByKey.getValue(rowUniqueKey).requestFocus()
        // This runs last, after the row's focus has been requested.
        navViewModel.setRowItemFocused()
    }

    // Cargar rows si la TV aún no las tiene para esta sección
    LaunchedEffect(Unit) {
        val tabKey = TabsSource.MySpace.source
        // This checks the sections read at first composition. With a Unit key it runs once each
        // time the screen enters composition, not whenever the sections change.
        val needsLoad = sections.none { it.tab == tabKey && it.items.isNotEmpty() }
        if (needsLoad) {
            homeViewModel.onLoad(tabKey)
        }
        // collect suspends for as long as the screen stays composed, and each emitted event
        // navigates to movie_details.
        navViewModel.navigateToMovieDetails.collect {
            navController.navigate("movie_details")
        }
    }
}
