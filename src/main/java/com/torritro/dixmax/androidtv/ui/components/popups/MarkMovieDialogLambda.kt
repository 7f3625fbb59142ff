/*
 * Shows a fixed-width, rounded dialog that lists the four list marks a title can get and picks out
 * its current one. Each mark is paired with a remembered click lambda that passes that mark to
 * callback, and each mark gets its own FocusRequester. MarkMovieListLambda turns the pairs and
 * requesters into LazyColumn items, matching them by index. When the dialog enters composition, a
 * LaunchedEffect moves focus onto the current mark's entry. invoke runs the stored composable
 * lambda with the caller's composer, so the object can be used wherever a composable function
 * value is expected.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor

class MarkMovieDialogLambda(
    private val callback: (MovieListMark) -> Unit,
    private val movieMark: MovieListMark
): Function2<Composer, Int, Unit> {

    /**
     * Keyed on callback, each click lambda is reused across recompositions until a new callback
     * arrives.
     */
    private val content: @Composable () -> Unit = {
        val pendingFocused = remember { mutableIntStateOf(0) }

        val pairs: List<Pair<MovieListMark, () -> Unit>> = listOf(
            Pair(MovieListMark.Following, remember(callback) { { callback(MovieListMark.Following) } }),
            Pair(MovieListMark.Favorite, remember(callback) { { callback(MovieListMark.Favorite) } }),
            Pair(MovieListMark.Pending, remember(callback) { { callback(MovieListMark.Pending) } }),
            Pair(MovieListMark.Watched, remember(callback) { { callback(MovieListMark.Watched) } })
        )

        val focusRequesters = ArrayList<FocusRequester>(pairs.size)
        repeat(pairs.size) { focusRequesters.add(FocusRequester()) }

        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(BackgroundColor, RectangleShape)
                .wrapContentHeight()
                .clip(RoundedCornerShape(16.dp))
        ) {

            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(pairs, focusRequesters, movieMark) {
                    // Rebuilt only when the pairs, the requesters or the current mark change; the
                    // shared pendingFocused state is passed down with them.
                    MarkMovieListLambda(pairs, focusRequesters, movieMark, pendingFocused)
                }
            )

        }

        LaunchedEffect(pendingFocused) {
            // Matches by identity, and a mark outside the four gives -1, which falls back to 0.
            // With Pending the index is 2; with any unlisted mark, focus goes to Following.
            val index = pairs.indexOfFirst { it.first === movieMark }.takeIf { it >= 0 } ?: 0
            // The effect is keyed on the state object, not its value, so it runs once on entry and
            // this -1 write does not restart it.
            pendingFocused.intValue = -1
            focusRequesters[index].requestFocus()
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so it runs with the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

}
