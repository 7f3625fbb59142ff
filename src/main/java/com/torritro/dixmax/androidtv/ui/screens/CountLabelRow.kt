/*
 * Draws one season header line, with the season label at the start and its episode count pushed to
 * the far end, both tinted by the focus flag that the caller passes each time it invokes the row.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.theme.FocusedTextColor
import com.torritro.dixmax.androidtv.ui.theme.UnfocusedTextColor

class CountLabelRow(private val season: String, private val episodesCount: Int) {
    @Composable
    operator fun invoke(isFocused: Boolean) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.season) + " " + season,
                modifier = Modifier.alignByBaseline(),
                color = if (isFocused) FocusedTextColor else UnfocusedTextColor
            )
            // The weighted spacer takes all leftover width, so the count text sits at the right
            // edge whatever the label length.
            Spacer(Modifier.weight(1f))
            // Only a count of exactly 1 takes the singular label; for example 0 gives "0" plus the
            // episodes string, 1 gives "1" plus the episode string, and 3 gives "3" plus the
            // episodes string.
            Text(
                if (episodesCount > 1 || episodesCount == 0) episodesCount.toString() + " " + stringResource(R.string.episodes) else episodesCount.toString() + " " + stringResource(R.string.episode),
                modifier = Modifier.alignByBaseline(),
                color = if (isFocused) FocusedTextColor else UnfocusedTextColor
            )
        }
    }
}
