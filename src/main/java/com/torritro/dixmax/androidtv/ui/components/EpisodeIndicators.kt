package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

import com.torritro.dixmax.androidtv.ui.theme.TextHighlight

/**
 * The mark drawn beside an episode's label at the given opacity. The episode list uses type 2,
 * "viewed", shown as an eye.
 */
@Composable
fun Indicators(opacity: Float, type: Int) {
    Icon(Icons.Filled.Visibility, contentDescription = null, modifier = Modifier.size(12.dp).alpha(opacity), tint = TextHighlight)
}
