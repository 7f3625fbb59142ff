/*
 * Fills the dialog's LazyColumn with one focusable button per mark. Each entry takes the
 * FocusRequester at its own index, so focusRequesters must hold at least as many entries as list.
 * MarkMovieDialogItem draws one entry and sets its label in bold when it is the title's current
 * mark.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.ui.components.FocusableButton

class MarkMovieListLambda(
    private val list: List<Pair<MovieListMark, () -> Unit>>,
    private val focusRequesters: ArrayList<FocusRequester>,
    private val movieMark: MovieListMark,
    private val pendingFocused: MutableIntState
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // Each Pair is split into the mark and its click handler, and index ties the item to its
        // requester.
        scope.itemsIndexed(list) { index, (value, onClick) ->
            MarkMovieDialogItem(focusRequesters[index], value, movieMark, onClick, pendingFocused)
        }
    }

}

/**
 * One mark of the dialog: its icon and label, in bold when it is the title's current mark.
 * Focusing it records nothing; pendingFocused is left to the dialog.
 */
@Composable
fun MarkMovieDialogItem(
    focusRequester: FocusRequester,
    mark: MovieListMark,
    movieMark: MovieListMark,
    onClick: () -> Unit,
    pendingFocused: MutableIntState
) {
    // Bold is chosen by comparing ids, so with movieMark Favorite only the Favorite button is
    // bold. The requester is attached so the dialog can move focus to this button.
    FocusableButton(
        modifier = Modifier.focusRequester(focusRequester).fillMaxWidth(),
        text = stringResource(mark.labelResource),
        icon = mark.icon,
        fontWeight = if (mark.id == movieMark.id) FontWeight.Bold else FontWeight.Normal,
        onClick = onClick
    )
}
