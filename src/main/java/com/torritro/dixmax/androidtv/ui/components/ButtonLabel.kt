/*
 * Supplies a button's label as row-scoped composable content, in one of two visual styles picked
 * by an integer mode.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class ButtonLabel(
    private val text: String,
    private val mode: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(columnScope: RowScope) {
        // Only mode 0 gets the centred box filling the whole button; any other value, such as 1 or
        // -1, falls to the else branch and draws bare white 20sp text inset by 10dp on every side.
        when (mode) {
            0 -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                )
            }
            else -> Text(
                modifier = Modifier.padding(10.dp),
                text = text,
                fontSize = 20.sp,
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }
    }
}
