/*
 * Picks the centred, full-width label for the dialog's main action button from two flags, for use
 * inside a Row.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R

@Composable
fun RowScope.DialogButtonLabel(
    updateAvailable: Boolean,
    isDownloading: Boolean
) {
    // updateAvailable is checked first, so it wins when both flags are true; with updateAvailable
    // false and isDownloading true the label is loading, and with both false it is update.
    val buttonText = when {
        updateAvailable -> stringResource(R.string.install )
        isDownloading -> stringResource(R.string.loading )
        else -> stringResource(R.string.update )
    }

    Text(
        text = buttonText,
        modifier = Modifier.padding(vertical = 4.dp).fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}
