/*
 * Fills all the space it is given and centres a circular spinner in loadingColor with a thin 3.dp
 * stroke; it has no parameters or state.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torritro.dixmax.androidtv.ui.theme.loadingColor

@Composable
fun Loading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = loadingColor,
            strokeWidth = 3.dp
        )
    }
}
