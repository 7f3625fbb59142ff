/*
 * Fills a dialog button inside a Row according to an integer key: key 0 shows a centred text
 * reading hide during a download and later otherwise.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R

@Composable
fun RowScope.UpdateDialogRowLambda(
    key: Int,
    isDownloading: Boolean
){
    when( key ){
        0 -> Text(
            text = stringResource(if( isDownloading ) R.string.hide else R.string.later),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding( vertical = 4.dp ).fillMaxWidth()
        )
        // Key 1 and every other key emit only a 15 dp spacer while downloading, and nothing at all
        // otherwise.
        1 -> if (isDownloading) Spacer(Modifier.height(15.dp))
        else -> if (isDownloading) Spacer(Modifier.height(15.dp))
    }
}
