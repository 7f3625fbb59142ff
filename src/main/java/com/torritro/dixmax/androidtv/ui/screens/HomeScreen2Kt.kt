/*
 * Restores focus to a remembered home-screen row. The function first asks HomeViewModel to load
 * home content if it is missing or empty. If NavViewModel holds a remembered row key and home
 * content already exists, it finds that row among the non-empty sections. It then focuses the
 * first row, scrolls, focuses the target row and notifies NavViewModel.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.plain.HomeContentSource
import com.torritro.dixmax.androidtv.core.plain.TabsSource
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import kotlinx.coroutines.android.awaitFrame

private suspend fun focusRowAndScroll(
    homeViewModel: HomeViewModel,
    sections: List<HomeContentSource>,
    firstRowFocusRequester: FocusRequester,
    listState: LazyListState,
    rowFocusRequesters: SnapshotStateList<FocusRequester>,
    navViewModel: NavViewModel,
    movies: State<Map<String, Map<String, List<Ficha>>>>,
    rowItemFocused: State<Pair<String, Int>?>,

    ) {
    // The load request does not wait for data, so when the key is absent the restore block below
    // is skipped on this call.
    if (!movies.value.containsKey(TabsSource.Home.source)) {
        homeViewModel.onLoad(
            TabsSource.Home.source
        )
    } else if (movies.value[TabsSource.Home.source]?.isEmpty() == true) {
        homeViewModel.onLoad(
            TabsSource.Home.source
        )
    }

    if (rowItemFocused.value != null && movies.value.containsKey(TabsSource.Home.source)) {
        if (!movies.value[TabsSource.Home.source].isNullOrEmpty()) {
            val values = movies.value[TabsSource.Home.source] ?: emptyMap()

            // Filter the sections to only those that have non-empty lists
            val filteredSections = sections.filter { source ->
                val list = values[source.source] ?: emptyList()
                list.isNotEmpty()
            }

            // Find the corresponding section in the filtered list based on the source key
            val item = rowItemFocused.value
            item?.let {
                val section =
                    filteredSections.find { it1 -> it1.source == item.first } ?: return@let

                val position = filteredSections.indexOf(section)
                // The scroll target is one past the section index: position 2 scrolls to list item
                // 3, while focus goes to rowFocusRequesters[2].
                val itemsCount = position + 1

                // Each awaitFrame suspends until the next frame, so the previous focus request or
                // scroll takes effect before the next step runs.
                awaitFrame()
                firstRowFocusRequester.requestFocus()
                awaitFrame()
                listState.animateScrollToItem(itemsCount)
                awaitFrame()
                rowFocusRequesters[position].requestFocus()
                navViewModel.setRowItemFocused()
            }
        }
    }
}
