/*
 * Adds either season header rows or episode rows to a LazyListScope by handing each index to
 * EpisodeItemContent. Its constructors mirror EpisodeItemContent's, but the kind numbers are
 * swapped: here 0 means episodes and 1 means seasons. invoke casts the untyped slots back to their
 * concrete types and calls the matching EpisodeItemContent constructor for every item.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import kotlinx.coroutines.CoroutineScope

class EpisodeListBuilder private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val selectedSeason: MutableState<*>,
    private val focusedSeason: MutableState<*>,
    private val model: Any,
    private val navModel: Any,
    private val listState: Any,
    private val focusRequester: Any
) {
    /**
     * Episode form, whose kind 0 makes invoke rebuild EpisodeItemContent's episode form, which
     * uses kind 1 there.
     */
    constructor(
        items: List<*>,
        model: MovieDetailsViewModel,
        selectedSeason: MutableState<*>,
        navModel: NavViewModel,
        context: Context,
        navController: NavHostController,
        focusedSeason: MutableState<*>
    ) : this(0, items, selectedSeason, focusedSeason, model, navModel, context, navController)

    /**
     * Season form, whose kind 1 leads to EpisodeItemContent's season form, which uses kind 0
     * there.
     */
    constructor(
        items: List<*>,
        groupedEpisodes: LinkedHashMap<*, *>,
        coroutineScope: CoroutineScope,
        listState: LazyListState,
        selectedSeason: MutableState<*>,
        focusedSeason: MutableState<*>,
        focusRequester: FocusRequester
    ) : this(1, items, selectedSeason, focusedSeason, groupedEpisodes, coroutineScope, listState, focusRequester)

    /**
     * Adds exactly items.size entries, one per item, and each lambda receives the item's index.
     */
    operator fun invoke(scope: LazyListScope) = when (kind) {
        // A new EpisodeItemContent is built for each item on every composition, and it receives
        // the whole list together with the current index.
        0 -> scope.items(items.size) {
            EpisodeItemContent(
                items,
                model as MovieDetailsViewModel,
                selectedSeason,
                navModel as NavViewModel,
                listState as Context,
                focusRequester as NavHostController,
                focusedSeason
            ).invoke(this, it)
        }
        else -> scope.items(items.size) {
            // The grouped map, scope, list state and focus requester are cast back in the order
            // that the season constructor stored them.
            EpisodeItemContent(
                items,
                model as LinkedHashMap<*, *>,
                navModel as CoroutineScope,
                listState as LazyListState,
                selectedSeason,
                focusedSeason,
                focusRequester as FocusRequester
            ).invoke(this, it)
        }
    }
}
