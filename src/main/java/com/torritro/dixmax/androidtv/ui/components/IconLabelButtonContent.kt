package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * Button content with an optional icon and a label in a padded row;
 * when a progress is given and isPlaying is set, a progress indicator follows the label.
 */
class IconLabelButtonContent(
    private val contentPadding: PaddingValues,
    private val icon: ImageVector?,
    private val label: String,
    private val textSize: Int,
    private val fontWeight: FontWeight,
    private val progress: Float?,
    private val isPlaying: MutableState<Boolean>
) : Function3<RowScope, Composer, Int, Unit> {

    private val content: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.let {
                Icon(it, null, Modifier.size(28.dp))
                Spacer(Modifier.width(5.dp))
            }

            Text(label, fontSize = textSize.sp, fontWeight = fontWeight)

            // The indicator appears only when progress is non-null and isPlaying is true. Reading
            // isPlaying.value here recomposes the row when it changes.
            if (progress != null && isPlaying.value) {
                Spacer(Modifier.weight(1.0f))
                ProgressIndicator(progress, Modifier.fillMaxWidth(0.3f))
            }
        }
    }

    // A composable lambda compiles to a (RowScope, Composer, Int) function, so it runs with the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        (content as (RowScope, Composer, Int) -> Unit)(rowScope, composer, changed)
    }
}
