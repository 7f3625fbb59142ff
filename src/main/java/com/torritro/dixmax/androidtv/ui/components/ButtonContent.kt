/*
 * Fills a button's row with a box that centres either a 20dp icon or, when no icon is set, the
 * label text.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * Button content: a centered 20dp [icon] when given, otherwise the centered [label].
 *
 * Both modes render the same content.
 */
class ButtonContent(
    val icon: ImageVector?,
    val label: String,
    val mode: Int
) {
    @Composable
    fun RowScope.invoke() {
        // The box takes all the space the row gives it, so the content is centred on the whole
        // button, not just its own width.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Reading icon once means the null check and the Icon call use the same value.
            val capturedIcon = icon
            if (capturedIcon != null) {
                // A null content description gives this icon no text of its own for accessibility
                // services.
                Icon(capturedIcon, null, Modifier.size(20.dp))
            } else {
                Text(text = label, textAlign = TextAlign.Center)
            }
        }
    }
}
