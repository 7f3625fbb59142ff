/*
 * Renders a TV home screen: a featured card on top and a vertical list of horizontal card rows,
 * one per non-empty section from HomeViewModel. NavViewModel supplies whether the screen shows at
 * all, the current route, whether navigation is in progress, and the last focused row item. Each
 * section key gets its own FocusRequester that is kept across recompositions. One effect uses
 * these requesters to scroll back to and refocus the remembered row; another loads data and sends
 * movie-detail events to the NavHostController.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.TabSection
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
fun HomeScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    homeViewModel: HomeViewModel,
) {
    val mustSowTopNavigation by navViewModel.mustSowTopNavigation.collectAsState(false)

    // Sizes the featured area: true gives 370.dp at full opacity, false collapses it to an
    // invisible 1.dp strip.
    val isFullHeight = rememberSaveable { mutableStateOf(true) }
    val listState: LazyListState = rememberLazyListState()
    val firstRowFocusRequester = remember { FocusRequester() }

    val randomMovieMap by homeViewModel.randomMovie.observeAsState(initial = emptyMap())
    val rowItemFocused by navViewModel.rowItemFocused.collectAsState()
    val sections by homeViewModel.sections.observeAsState(emptyList())
    // Filled lazily by the loop below and kept across recompositions, so a row keeps the same
    // requester for as long as its key stays the same.
    val rowItemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }

    val currentRoute by navViewModel.currentRenderRoute.collectAsState()
    val isNavigating by navViewModel.navigating.collectAsState()

    // Returning here emits nothing and skips both LaunchedEffects, so loading and event collection
    // start only once this flag becomes true.
    if (!mustSowTopNavigation) return

    // Returns true only if the row at that item index is currently laid out; an empty layout, as
    // before the first measure, gives false.
    fun isIndexVisible(
        lazyListState: LazyListState,
        index: Int,
    ): Boolean {
        val items = lazyListState.layoutInfo.visibleItemsInfo
        if (items.isEmpty()) return false
        return items.any {
            it.index == index
        }
    }

    // Only non-empty sections become rows, so positions in sectionKeys match LazyColumn item
    // indices; for sections [A(empty), B, C], the keys are [B, C] and B is item 0.
    val nonEmptySections = sections.filter { it.items.isNotEmpty() }
    val sectionKeys = nonEmptySections.map { it.uniqueKey }

    sectionKeys.forEach { key ->
        if (rowItemFocusRequesters[key] == null) {
            rowItemFocusRequesters[key] = FocusRequester()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Column is inline, so the return below exits HomeScreen itself, and neither the rows nor
        // the effects are composed while away from "home" or mid-navigation.
        if (currentRoute != "home" || isNavigating) {
            // Keep Home layout stable across navigation (do not show featured/cards while transitioning).
            FeaturedCardPlaceholder(
                modifier =
                    Modifier
                        .padding(start = 26.dp, end = 26.dp)
                        .animateContentSize()
                        .alpha(if (isFullHeight.value) 1f else 0f)
                        .height(if (isFullHeight.value) 370.dp else 1.dp),
            )
            return
        } else {
            // The featured movie is looked up under the Home tab source; with no entry, a
            // placeholder of the same size stands in.
            val homeFeatured = randomMovieMap[TabsSource.Home.source]
            if (homeFeatured == null) {
                FeaturedCardPlaceholder(
                    modifier =
                        Modifier
                            .padding(start = 26.dp, end = 26.dp)
                            .animateContentSize()
                            .alpha(if (isFullHeight.value) 1f else 0f)
                            .height(if (isFullHeight.value) 370.dp else 1.dp),
                )
            } else {
                FeaturedCard(
                    modifier =
                        Modifier
                            .padding(start = 26.dp, end = 26.dp)
                            .animateContentSize()
                            .alpha(if (isFullHeight.value) 1f else 0f)
                            .height(if (isFullHeight.value) 370.dp else 1.dp),
                    navViewModel = navViewModel,
                    movie = homeFeatured,
                    navController = navController,
                )
            }
        }

        Box(
            modifier = Modifier.fillMaxSize().snapVerticalScroll(),
        ) {
            PositionFocusedItemInLazyLayout(
                fraction = 0.08f,
            ) {
                // The requester sits on the LazyColumn itself, so focus can enter the list before
                // any single row is able to take it.
                LazyColumn(
                    modifier = Modifier.focusRequester(firstRowFocusRequester),
                    state = listState,
                ) {
                    items(
                        count = nonEmptySections.size,
                        key = { index ->
                            sectionKeys[index]
                        },
                    ) { index ->
                        val section = nonEmptySections[index]
                        // getValue cannot miss here because the loop above adds a requester for
                        // every key before the rows are composed.
                        val requester = rowItemFocusRequesters.getValue(section.uniqueKey)
                        HorizontalCardList(
                            navViewModel = navViewModel,
                            navController = navController,
                            section = section,
                            focusRequester = requester,
                        )
                    }
                }
            }
        }
    }

    // Restore last focused child when returning to Home after navigation away.
    LaunchedEffect(sectionKeys, rowItemFocused, currentRoute, isNavigating, mustSowTopNavigation) {
        // This effect restarts whenever any of its keys changes, which cancels a restore still
        // waiting below.
        if (!mustSowTopNavigation || currentRoute != "home" || isNavigating) return@LaunchedEffect

        // Only the first component, the section key, is used to find the row.
        val focused = rowItemFocused ?: return@LaunchedEffect
        val focusedKey = focused.first
        val sectionIndex = sectionKeys.indexOfFirst { it == focusedKey }
        if (sectionIndex < 0) return@LaunchedEffect

        // The rows are the list's only items, so a section's index is its item index.
        val targetItemIndex = sectionIndex

        // Let LazyColumn attach/measure rows before focusing/scrolling.
        awaitFrame()

        // Focus goes into the list first and then it scrolls, so the target row is brought on
        // screen while the list holds focus.
        firstRowFocusRequester.requestFocus()

        listState.scrollToItem(targetItemIndex)

        // Suspends until the target row appears in the visible items, because its requester can
        // take focus only once that row is composed.
        snapshotFlow { isIndexVisible(listState, targetItemIndex) }.first { it }
        rowItemFocusRequesters.getValue(focusedKey).requestFocus()
        // This is reported to NavViewModel only after the row has focus again.
        navViewModel.setRowItemFocused()
    }

    // This runs once per entry into composition; hasData reads the sections present at that
    // moment. With no non-empty Home sections it does a full load, otherwise it only refreshes
    // continue-watching. The collect then suspends and navigates on each event until the screen
    // leaves composition.
    LaunchedEffect(Unit) {
        val tabSource = TabsSource.Home.source
        val hasData = sections.any { it.tab == tabSource && it.items.isNotEmpty() }
        if (!hasData) {
            homeViewModel.onLoad(tabSource)
        } else {
            homeViewModel.loadContinueWatchingOnly(tabSource)
        }
        navViewModel.navigateToMovieDetails.collect {
            navController.navigate("movie_details")
        }
    }
}
