/*
 * Shows a dialog listing four marks (Following, Favorite, Pending and Watched) as focusable
 * buttons, and a click on any button passes that button's mark to onSelectedMark. The caller's
 * currentMark is drawn in bold, and a LaunchedEffect gives it focus when the dialog opens. That
 * effect finds the mark's list position by id, stores it in indexFocused and calls the
 * FocusRequester at the same position. Every button shares indexFocused as its selectedState. A
 * dismiss request on the dialog is forwarded to dismissRequest.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.ButtonDefaults

import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.ui.components.FocusableButton

@Composable
fun markMovieDialog(
    currentMark: MovieListMark,
    onSelectedMark: (MovieListMark) -> Unit,
    dismissRequest: () -> Unit
) {
    Dialog(onDismissRequest = { dismissRequest() }) {
        // The order of this list sets the display order and the positions used by focusRequesters,
        // indexFocused and each button's badge, so all of them must stay in step.
        val options = listOf(
            MovieListMark.Following to { onSelectedMark(MovieListMark.Following) },
            MovieListMark.Favorite to { onSelectedMark(MovieListMark.Favorite) },
            MovieListMark.Pending to { onSelectedMark(MovieListMark.Pending) },
            MovieListMark.Watched to { onSelectedMark(MovieListMark.Watched) }
        )

        // There is one FocusRequester per option, remembered so the same instances survive
        // recomposition. Entry i is attached to the button at item index i.
        val focusRequesters = remember { options.map { FocusRequester() } }
        // Focus tracking starts on the first option, Following.
        val indexFocused = remember { mutableIntStateOf(0) }

        // Move focus to the option matching the current mark
        LaunchedEffect(currentMark, options) {
            // Options are matched by id, not by object identity. If no option's id matches, find
            // returns null and indexOf(null) gives -1. For example, currentMark Pending resolves
            // to index 2.
            val index = options.indexOf(options.find { it.first.id == currentMark.id })

            // When nothing matches, indexFocused stays at 0 and no focus is requested.
            if (index != -1) {
                indexFocused.intValue = index
                focusRequesters[indexFocused.intValue].requestFocus()
            }
        }

        LazyColumn {
            itemsIndexed(options) { index, option ->
                val focusRequester = focusRequesters[index]
                // This compares ids, the same test the effect uses, so the bold item and the
                // initially focused item are the same one.
                val isCurrent = currentMark.id == option.first.id

                val itemModifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()

                // badge is the list index, so the shared indexFocused counts the same positions
                // that the effect above writes.
                FocusableButton(
                    modifier = itemModifier,
                    icon = option.first.icon,
                    text = stringResource(option.first.labelResource),
                    contentColor = Color.Transparent,
                    badge = index,
                    selectedState = indexFocused,
                    shape = ButtonDefaults.shape(
                        shape = RoundedCornerShape(6)
                    ),
                    textSize = 18,
                    fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
                    contentPadding = PaddingValues(0.dp),
                    onClick = { option.second() }
                )
            }
        }
    }
}
