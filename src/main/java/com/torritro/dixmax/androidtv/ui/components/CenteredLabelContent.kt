package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * Button content that shows the label centered in a box filling the button,
 * with a smaller font size when compact.
 */
class CenteredLabelContent(
    private val label: String,
    private val isCompact: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only the font size depends on isCompact; alignment and box size stay the same.
            Text(label, fontSize = if (isCompact) 11.sp else 13.sp, textAlign = TextAlign.Center)
        }
    }
}
