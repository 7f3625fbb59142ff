/*
 * Draws the inside of one tab as row-scoped composable content, centred over the whole tab area.
 * The selected flag chooses what is drawn: a tab with selected false shows its label as 14sp text,
 * and one with selected true shows a 26dp overflow-menu icon in its place. In both cases the
 * colour comes from a separate observed state, so the tab redraws when that state changes.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.R

class TabContent(
    private val selected: Boolean,
    private val selectedState: MutableState<Boolean>,
    private val label: String,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(contentScope: RowScope) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            if (!selected) {
                Text(
                    text = label,
                    color = if (selectedState.value) Color.Black else Color.White,
                    fontSize = 14.sp,
                )
            } else {
                // The drawable comes from AppCompat's resources, while the accessibility
                // description comes from the app's own strings.
                Icon(
                    ImageVector.vectorResource(
                        androidx.appcompat.R.drawable.abc_ic_menu_overflow_material,
                    ),
                    contentDescription = stringResource(id = R.string.go_search_icon_description),
                    modifier = Modifier.size(26.dp),
                    tint = if (selectedState.value) Color.Black else Color.White,
                )
            }
        }
    }
}
