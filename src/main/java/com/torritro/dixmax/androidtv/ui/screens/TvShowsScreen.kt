/*
 * Builds the Android TV shows screen: a featured card, or its placeholder, sits above a lazy
 * column of horizontal card rows, one row per section that has items. A focusable header Spacer at
 * the top of the column decides the card's size. While the header holds focus the card is 370dp
 * and opaque; otherwise it shrinks to 1dp and turns transparent. One effect moves focus back to
 * the row named in navViewModel.rowItemFocused and then clears that target. A second effect loads
 * TV-show sections if there are none and opens the details route on each navigation event.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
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
fun TvShowsScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    homeViewModel: HomeViewModel
) {
    // Shown at first; afterwards it follows the header Spacer's focus. Saving it keeps the
    // featured card's state when the screen is recreated.
    val showFeatured = rememberSaveable { mutableStateOf(true) }
    // Shared by the LazyColumn and the focus-restoring effect, which scrolls it and watches its
    // visible items.
    val listState = rememberLazyListState()

    val randomMovieList = homeViewModel.randomMovie.observeAsState(mapOf())
    val rowItemFocused by navViewModel.rowItemFocused.collectAsState()
    val sections by homeViewModel.sections.observeAsState(emptyList())
    val firstRowFocusRequester = remember { FocusRequester() }
    val currentRenderRoute by navViewModel.currentRenderRoute.collectAsState()
    val navigating by navViewModel.navigating.collectAsState()

    // Remembered so each section keeps the same requester across recompositions; keys are only
    // added here, never removed.
    val rowRequestersByKey = remember { mutableMapOf<String, FocusRequester>() }
    // Sections without items get no row, so position i in nonEmptyKeys is LazyColumn item i + 1,
    // after the header.
    val nonEmpty = sections.filter { it.items.isNotEmpty() }
    val nonEmptyKeys = nonEmpty.map { it.uniqueKey }

    // This must run before the rows compose, because each row reads its requester with getValue,
    // which throws for a missing key.
    nonEmptyKeys.forEach { key ->
        if (rowRequestersByKey[key] == null) rowRequestersByKey[key] = FocusRequester()
    }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fuera de esta ruta o mientras navega, solo se muestra el marcador de la tarjeta destacada.
        if (currentRenderRoute != "tv_shows" || navigating) {
            FeaturedCardPlaceholder(
                modifier = Modifier
                    .padding(start = 26.dp, end = 26.dp)
                    .animateContentSize()
                    .alpha(if (showFeatured.value) 1f else 0f)
                    .height(if (showFeatured.value) 370.dp else 1.dp)
            )
            // Column is inline, so this return exits TvShowsScreen itself. Neither LaunchedEffect
            // below is composed on this pass, and any that were running leave composition and are
            // cancelled.
            return
        }
        // The featured entry is looked up in the random-movie map by the TV-shows tab source; a
        // missing map or key shows the placeholder.
        val featured = randomMovieList.value?.get(TabsSource.TvShows.source)
        if (featured == null) {
            FeaturedCardPlaceholder(
                modifier = Modifier
                    .padding(start = 26.dp, end = 26.dp)
                    .animateContentSize()
                    .alpha(if (showFeatured.value) 1f else 0f)
                    .height(if (showFeatured.value) 370.dp else 1.dp)
            )
        } else {
            FeaturedCard(
                modifier = Modifier
                    .padding(start = 26.dp, end = 26.dp)
                    .animateContentSize()
                    .alpha(if (showFeatured.value) 1f else 0f)
                    .height(if (showFeatured.value) 370.dp else 1.dp),
                navViewModel = navViewModel,
                movie = featured,
                navController = navController,
            )
        }
            Box(
                Modifier.fillMaxSize().snapVerticalScroll()
            ) {
                PositionFocusedItemInLazyLayout(fraction = 0.08f) {
                    LazyColumn(state = listState) {
                        // Cabecera enfocable: mientras tiene el foco se muestra la tarjeta destacada.
                        item {
                            Spacer(
                                Modifier
                                    .focusRequester(firstRowFocusRequester)
                                    .onFocusChanged { showFeatured.value = it.isFocused }
                                    .focusable()
                            )
                        }
                        // No item keys are given, so row items are identified by position.
                        items(nonEmpty) { section ->
                            val fr = rowRequestersByKey.getValue(section.uniqueKey)
                            HorizontalCardList(
                                navViewModel,
                                navController,
                                section,
                                fr,
                            )
                        }
                    }
                }
            }
    }
    // When any key changes, the running restore is cancelled and restarted with the new values.
    LaunchedEffect(rowItemFocused, nonEmptyKeys, navigating, currentRenderRoute) {
        if (currentRenderRoute != "tv_shows" || navigating) return@LaunchedEffect
        val target = rowItemFocused ?: return@LaunchedEffect
        val key = target.first
        // Example: nonEmptyKeys = [a, b, c] and target key b give tabIndex 1 and itemIndex 2. A
        // key whose section has no items gives -1 and ends the effect.
        val tabIndex = nonEmptyKeys.indexOf(key)
        if (tabIndex < 0) return@LaunchedEffect
        // Rows start after the header item
        val itemIndex = tabIndex + 1
        // Waits one frame so the current composition and layout are in place before focus and
        // scrolling.
        awaitFrame()
        // Focusing the header sets showFeatured to true through onFocusChanged. When the row takes
        // focus later, the header loses it and the card collapses again.
        firstRowFocusRequester.requestFocus()
        listState.scrollToItem(itemIndex)

        // Suspends until the target row is among the visible items, so its requester is attached
        // to a laid-out row before focus is asked for.
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.any { it.index == itemIndex }
        }.first { it }

        // getValue cannot miss here, since every key in nonEmptyKeys was given a requester during
        // composition.
        rowRequestersByKey.getValue(key).requestFocus()

        // Just clear the focus target
        navViewModel.setRowItemFocused()
    }

    // Load TV shows if none are loaded yet, then listen for detail navigation
    LaunchedEffect(Unit) {
        // Reads sections once, at launch. The Unit key means the check runs again only when this
        // effect re-enters composition.
        val hasTvShows = sections.any { it.tab == TabsSource.TvShows.source && it.items.isNotEmpty() }
        if (!hasTvShows) {
            homeViewModel.onLoad(TabsSource.TvShows.source)
        }

        // collect never returns while the effect is active, so each emission navigates to
        // movie_details until the effect is cancelled.
        navViewModel.navigateToMovieDetails.collect {
            navController.navigate("movie_details")
        }
    }
}
