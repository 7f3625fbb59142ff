package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import com.torritro.dixmax.androidtv.core.api.MovieListMark

/**
 * Lazy list content for the mark dialog, with one item per pair. Each item uses the requester at
 * its own index, so focusRequesters must be at least as long as list.
 */
class MarkMovieListLambda(
    private val list: List<Pair<MovieListMark, () -> Unit>>,
    private val focusRequesters: ArrayList<FocusRequester>,
    private val movieMark: MovieListMark,
    private val pendingFocused: MutableIntState
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(list) { index, (value, onClick) ->
            MarkMovieDialogItem(focusRequesters[index], value, movieMark, onClick, pendingFocused)
        }
    }

}
