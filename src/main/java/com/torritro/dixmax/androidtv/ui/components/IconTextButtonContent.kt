package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * IconTextButtonContent is the content of an icon text button.
 * With an icon it shows the icon and the text in a row, otherwise only the text;
 * both are tinted with the buttonColor.
 *
 * @param iconId The vector resource id of the icon, or null for no icon.
 * @param text The text parameter is a String.
 * @param buttonColor The buttonColor parameter is a State<Color>.
 */
class IconTextButtonContent(
    private val iconId: Int?,
    private val text: String,
    private val buttonColor: State<Color>
) : @Composable (RowScope) -> Unit {
    /**
     * The invoke function creates the button content.
     * With an icon it creates a row that fills the max width, and aligns the items in the center.
     *
     * @param rowScope the RowScope for this content.
     */
    @Composable
    override fun invoke(rowScope: RowScope) {
        if (iconId != null) {
            Row(Modifier.fillMaxWidth(1.0f), Arrangement.Start, Alignment.CenterVertically) {
                // Reading buttonColor.value during composition makes this content recompose when
                // the color state changes.
                Icon(ImageVector.vectorResource(iconId), text, Modifier.size(24.dp), buttonColor.value)
                Spacer(Modifier.width(8.dp))
                Text(text, color = buttonColor.value, fontSize = 13.sp, fontWeight = FontWeight.Normal)
            }
        } else {
            Text(text, color = buttonColor.value, fontSize = 13.sp, fontWeight = FontWeight.Normal)
        }
    }
}
