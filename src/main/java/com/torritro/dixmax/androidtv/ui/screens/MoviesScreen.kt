/*
 * Renders the movies tab as a featured card above a vertical list of non-empty section rows,
 * reading the movie and section data from HomeViewModel and the route and focus state from
 * NavViewModel. While another route is rendered or navigation is in progress, only a placeholder
 * is composed. Each row key gets its own FocusRequester, so a later effect can scroll to the row
 * named by rowItemFocused and focus it. A one-time effect loads the movie sections if none are
 * present and navigates to the details route on each event.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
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

/**
 * Movies tab. The featured card shows the random movie keyed by [TabsSource.Movies];
 * section rows are loaded via [HomeViewModel.onLoad] when no movie rows are present yet.
 */
@Composable
fun MoviesScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    homeViewModel: HomeViewModel,
) {
    // Starts true and survives recreation. True gives the card full opacity and 370dp height,
    // false gives alpha 0 and 1dp.
    val featuredMetadataSkeletonShown = rememberSaveable { mutableStateOf(true) }
    // Saved with LazyListState.Saver, so the list's scroll position survives recreation.
    val listState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    // The initial empty map makes the lookup below return null, so the placeholder shows until
    // data arrives.
    val randomMovie by homeViewModel.randomMovie.observeAsState(initial = emptyMap())
    // When this is null there is nothing to restore; otherwise its first component is a section
    // uniqueKey.
    val rowItemFocused by navViewModel.rowItemFocused.collectAsState()
    // Remembered, so each key keeps the same requester across recompositions.
    val requesters =
        remember { mutableMapOf<String, FocusRequester>() }

    val sections by homeViewModel.sections.observeAsState(initial = emptyList())
    val mainScreenFocusRequester = remember { FocusRequester() }
    val currentRenderRoute by navViewModel.currentRenderRoute.collectAsState()
    val focusModeTransition by navViewModel.navigating.collectAsState()

    // Rows with no items are dropped, so the positions in keys match the LazyColumn item indices used
    // by the focus effect.
    val movieSections: List<TabSection> = sections.filter { it.items.isNotEmpty() }
    // Built in the same order as movieSections, so indexOf here matches a row's position.
    val keys = movieSections.map { it.uniqueKey }
    // Requesters are created before the LazyColumn is composed, so the getValue lookups never miss
    // for a shown row. Entries are never removed, so a section that disappears and returns keeps
    // its requester.
    keys.forEach { key -> requesters.getOrPut(key) { FocusRequester() } }

    Column(modifier = Modifier.fillMaxSize()) {
        // Only the placeholder is shown while another route is rendered or navigation is in progress.
        if (currentRenderRoute != "movies" || focusModeTransition) {
            FeaturedCardPlaceholder(
                modifier = Modifier
                    .padding(start = 26.dp, end = 26.dp)
                    .animateContentSize()
                    .alpha(if (featuredMetadataSkeletonShown.value) 1f else 0f)
                    .height(if (featuredMetadataSkeletonShown.value) 370.dp else 1.dp),
            )
            // Column is inline, so this returns from MoviesScreen itself. Neither LaunchedEffect
            // below is composed in this state; running ones are cancelled and start again when the
            // movies route renders.
            return
        } else {
            val movieFicha = randomMovie?.get(TabsSource.Movies.source)
            if (movieFicha == null) {
                FeaturedCardPlaceholder(
                    modifier = Modifier
                        .padding(start = 26.dp, end = 26.dp)
                        .animateContentSize()
                        .alpha(if (featuredMetadataSkeletonShown.value) 1f else 0f)
                        .height(if (featuredMetadataSkeletonShown.value) 370.dp else 1.dp),
                )
            } else {
                // Uses the same modifier chain as the placeholder, so swapping between them keeps
                // the same padding and size.
                FeaturedCard(
                    modifier = Modifier
                        .padding(start = 26.dp, end = 26.dp)
                        .animateContentSize()
                        .alpha(if (featuredMetadataSkeletonShown.value) 1f else 0f)
                        .height(if (featuredMetadataSkeletonShown.value) 370.dp else 1.dp),
                    navViewModel = navViewModel,
                    movie = movieFicha,
                    navController = navController,
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .snapVerticalScroll()
            ) {
                PositionFocusedItemInLazyLayout(
                    fraction = 0.08f,
                ) {
                    // The list's own requester lets the effect below move focus into the list
                    // before scrolling.
                    LazyColumn(modifier = Modifier.focusRequester(mainScreenFocusRequester), state = listState) {
                        // uniqueKey keeps a row's identity across reorders, and it must be unique
                        // because LazyColumn rejects duplicate keys.
                        items(
                            items = movieSections,
                            key = { it.uniqueKey }
                        ) { item ->
                            val focusRequester = requesters.getValue(item.uniqueKey)
                            HorizontalCardList(
                                navViewModel = navViewModel,
                                navController = navController,
                                section = item,
                                focusRequester = focusRequester,
                            )
                        }
                    }
                }
            }
        }
    }

    // Any change to these keys cancels the running block and starts it again with the new values.
    LaunchedEffect(
        rowItemFocused,
        keys,
        focusModeTransition,
        currentRenderRoute,
    ) {
        if (currentRenderRoute != "movies" || focusModeTransition) return@LaunchedEffect
        val (key, _) = rowItemFocused ?: return@LaunchedEffect
        // For example, with keys [a, b, c] and a focused key b, index is 1. A key that is not
        // among the non-empty rows gives -1, nothing happens, and the request is retried when keys
        // change.
        val index = keys.indexOf(key)
        if (index >= 0) {
            // The rows are the list's only items, so a key's position is its item index.
            val movedIndex = index
            // Lets one frame pass so the list composed in this pass exists before focus is
            // requested.
            awaitFrame()
            mainScreenFocusRequester.requestFocus()
            listState.animateScrollToItem(movedIndex)
            // Suspends until item movedIndex appears in visibleItemsInfo, so that row's requester
            // belongs to a composed row when focus is requested.
            snapshotFlow { listState.isItemVisible(movedIndex) }
                .first { it }
            requesters.getValue(key).requestFocus()
            // Reached only after the row has received the focus request.
            navViewModel.setRowItemFocused()
        }
    }

    // Keyed on Unit, so it runs once each time this effect enters composition.
    LaunchedEffect(Unit) {
        val source = TabsSource.Movies.source
        // Reads sections as they are when the effect starts. If any movie-tab section already has
        // items, the load is skipped.
        val page0Present = sections.any { it.tab == source && it.items.isNotEmpty() }
        if (!page0Present) {
            homeViewModel.onLoad(source)
        }
        // collect suspends for the life of the effect, and each emission navigates to
        // movie_details.
        navViewModel.navigateToMovieDetails.collect {
            navController.navigate("movie_details")
        }
    }
}

/**
 * index is a LazyColumn item index, matching the values passed to animateScrollToItem.
 */
private fun LazyListState.isItemVisible(index: Int) =
    layoutInfo.visibleItemsInfo.any { it.index == index }
