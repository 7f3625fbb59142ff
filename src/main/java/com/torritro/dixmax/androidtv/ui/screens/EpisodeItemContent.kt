/*
 * Renders one row of a lazy episode list, either a season header button or a playable episode
 * entry, picking the branch from a kind fixed by whichever public constructor built it. Both
 * constructors pass their arguments through the same untyped slots, and invoke casts each slot
 * back to the type that its kind put there. Season rows read and write the shared selected and
 * focused season states, and they can send focus back to the top of the list. Episode rows start
 * playback through the details view model and then pop the navigation back stack.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.models.EpisodeData
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.KeyboardInputAction
import com.torritro.dixmax.androidtv.ui.components.SeasonButtonItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kind 0 renders a season button, any other kind an episode entry.
class EpisodeItemContent private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val selectedSeason: MutableState<*>,
    private val focusedSeason: MutableState<*>,
    private val model: Any,
    private val navModel: Any,
    private val listState: Any,
    private val navController: Any
) {
    /**
     * Episode form, which sets kind 1, keeps the Context in the listState slot and the
     * NavHostController in the navController slot.
     */
    constructor(
        items: List<*>,
        model: MovieDetailsViewModel,
        selectedSeason: MutableState<*>,
        navModel: NavViewModel,
        context: Context,
        navController: NavHostController,
        focusedSeason: MutableState<*>
    ) : this(1, items, selectedSeason, focusedSeason, model, navModel, context, navController)

    /**
     * Season form, which sets kind 0 and stores the grouped episodes in model, the coroutine scope
     * in navModel and the FocusRequester in navController, so that the kind 0 branch of invoke can
     * cast them back.
     */
    constructor(
        items: List<*>,
        groupedEpisodes: LinkedHashMap<*, *>,
        coroutineScope: CoroutineScope,
        listState: LazyListState,
        selectedSeason: MutableState<*>,
        focusedSeason: MutableState<*>,
        focusRequester: FocusRequester
    ) : this(0, items, selectedSeason, focusedSeason, groupedEpisodes, coroutineScope, listState, focusRequester)

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = when (kind) {
        0 -> {
            // Unchecked casts, which hold only because kind 0 is set solely by the season
            // constructor.
            val groupedEpisodes = model as LinkedHashMap<String, List<EpisodeData>>
            val coroutineScope = navModel as CoroutineScope
            val lazyListState = listState as LazyListState
            val focusRequester = navController as FocusRequester

            // In this form each item is a season name and also the key into the grouped map.
            val season = items[index] as String
            // A season that is absent from the map counts as 0 episodes and so gets the plural
            // label.
            val episodesCount = groupedEpisodes[season]?.size ?: 0
            // D-pad Right is consumed here, before default focus search, and it launches a scroll
            // back to the first item followed by a focus request; any other key returns false and
            // is handled normally.
            val handleKeyEventResult = Modifier.onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                    coroutineScope.launch {
                        lazyListState.scrollToItem(0)
                        focusRequester.requestFocus()
                    }
                    true
                } else {
                    false
                }
            }
            // Both flags compare the shared state with this row's season string, so the row is
            // highlighted or expanded only while that state holds its own name.
            val isFocused = focusedSeason.value == season
            val isExpanded = selectedSeason.value == season
            // Keyed on the season, so one input action survives recomposition and a new one is
            // built if this index comes to hold a different season.
            val selectSeason = remember(season) { KeyboardInputAction(selectedSeason, season, focusedSeason) }

            SeasonButtonItem(
                handleKeyEventResult,
                { focused -> CountLabelRow(season, episodesCount)(focused) },
                isFocused,
                isExpanded,
                { selectSeason.invoke() },
            )
        }
        else -> {
            // These casts match what the episode constructor stored, with the Context taken from
            // the listState slot.
            val movieDetailsViewModel = model as MovieDetailsViewModel
            val navViewModel = navModel as NavViewModel
            val context = listState as Context
            val navHostController = navController as NavHostController

            EpisodeItem(
                items[index] as EpisodeData,
                // As in EpisodesScreen, focusing an episode does nothing.
                {},
                // Plays the chosen episode of the loaded title, then leaves the list.
                remember(movieDetailsViewModel, navViewModel, context, navHostController) {
                    { e: EpisodeData ->
                        movieDetailsViewModel.play(movieDetailsViewModel.movie.value!!, null, navViewModel, null, context, false, e.season, e.episode)
                        // This runs after play returns, taking the user off the episode list.
                        navHostController.popBackStack()
                    }
                },
            )
        }
    }
}
