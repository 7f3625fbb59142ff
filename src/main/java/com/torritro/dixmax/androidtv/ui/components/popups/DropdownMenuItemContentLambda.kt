package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.IconKt
import androidx.tv.material3.TextKt
import com.torritro.dixmax.androidtv.R

/** Icon and label of a top profile menu item; [item] selects which item is drawn. */
class DropdownMenuItemContentLambda(val item: Int) : Function4<RowScope, Boolean, Composer, Int, Unit> {
  override fun invoke(p1: RowScope, p2: Boolean, c: Composer, p4: Int) {
    var changed = p4
    if ((changed and 0x30) == 0) {
        // When bits 0x30 of p4 are clear, p2's state is set here: 32 if c.d(p2) is true, otherwise
        // 16.
        changed = changed or if (c.d(p2)) 32 else 16
    }
    if (c.D(changed and 1, (changed and 0x91) != 144)) {
        val vector: ImageVector
        val s: String
        // Item 0 and item 1 have their own icon and label. Any other value falls to the last
        // branch, whose label joins two strings with a space.
        when (item) {
            0 -> {
                vector = VectorResources_androidKt.b(c, R.drawable.movie)
                s = StringResources_androidKt.a(c, R.string.search_menu_item_for_movies)
            }
            1 -> {
                vector = VectorResources_androidKt.b(c, 2131230993)
                s = StringResources_androidKt.a(c, 2131886373)
            }
            else -> {
                vector = VectorResources_androidKt.b(c, 2131230890)
                s = StringResources_androidKt.a(c, 2131886257) + " " + StringResources_androidKt.a(c, 2131886134)
            }
        }
        val modifier = Modifier
        // p2 is the Boolean handed to the content lambda. The icon tint and the text colour both
        // follow it.
        IconKt.b(vector, s, SizeKt.n(modifier, 24f), if (p2) Color.b else Color.d, c, 384, 0)
        SpacerKt.a(c, SizeKt.s(modifier, 12f))
        val s1 = s; val c1 = TextUnitKt.c(13); val c4 = if (p2) Color.b else Color.d
        TextKt.b(s1, null, c4, c1, null, null, null, 0L, null, null,
            TextUnitKt.c(16), 0, false, 0, 0, null, null, c, 3072, 6, 130034)
    } else {
        c.v()
    }
  }

}
