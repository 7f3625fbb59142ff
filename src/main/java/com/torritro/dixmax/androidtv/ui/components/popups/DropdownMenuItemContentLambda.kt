/*
 * Draws one entry of the top profile menu. It picks an icon and a label from resources by the
 * integer item, then lays them out in a row with a 12 dp gap. The Boolean it receives sets the
 * tint of both. Its type matches the content lambda that DropdownMenuItemContent calls with its
 * own focus flag.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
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

/** Icon and label of a top profile menu item; [item] selects which item is drawn. */
class DropdownMenuItemContentLambda(val item: Int) : @Composable (RowScope, Boolean) -> Unit {
  @Composable
  override fun invoke(p1: RowScope, p2: Boolean) {
        val vector: ImageVector
        val s: String
        // Only 0 and 1 are matched explicitly. Any other value, including negatives, falls through
        // to the exit entry.
        when (item) {
            0 -> {
                vector = ImageVector.vectorResource(R.drawable.movie)
                s = stringResource(R.string.search_menu_item_for_movies)
            }
            1 -> {
                vector = ImageVector.vectorResource(R.drawable.ic_logout)
                s = stringResource(R.string.profile_logout)
            }
            else -> {
                vector = ImageVector.vectorResource(R.drawable.ic_exit)
                // The label joins the exit string and the app name with one space. The same text
                // also serves as the icon's content description.
                s = stringResource(R.string.exit) + " " + stringResource(R.string.app_name)
            }
        }
        // A focused row sits on a white background in DropdownMenuItemContent, so dark gray keeps
        // the icon and text readable there, and light gray is used on the transparent unfocused
        // background.
        Icon(vector, s, Modifier.size(24.dp), if (p2) Color.DarkGray else Color.LightGray)
        Spacer(Modifier.width(12.dp))
        Text(s, color = if (p2) Color.DarkGray else Color.LightGray, fontSize = 13.sp, lineHeight = 16.sp)
  }

}
