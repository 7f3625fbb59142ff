package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.TextKt

import com.torritro.dixmax.androidtv.ui.theme.ColorKt

import kotlin.jvm.functions.Function3

@Suppress("UNCHECKED_CAST")

class EmptyStateText(
    val showEmptyMessage: Boolean
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItem: LazyItemScope, composer: Composer, index: Int) {
        if (composer.D(index and 1, (index and 0x11) != 16)) {
            val modifier = SizeKt.d(Modifier.Companion.c, 0.7f)
            val padding = 15f
            val paddedModifier = PaddingKt.i(modifier, padding, 0f, padding, padding)
            val color = ColorKt.emptyTextColor
            val fontSize = TextUnitKt.c(12)
            val letterSpacing = TextUnitKt.c(0)
            val lineHeight = TextUnitKt.c(16)
            val text: String
            // false reads 2131886357 and true reads 2131886140. Each read sits in its own keyed
            // group, so flipping the flag does not mix their slots.
            if (!showEmptyMessage) {
                composer.M(1968071777)
                text = StringResources_androidKt.a(composer, 2131886357)
                composer.E()
            } else {
                composer.M(1968074983)
                text = StringResources_androidKt.a(composer, 2131886140)
                composer.E()
            }
            TextKt.b(
                text, paddedModifier, color, fontSize, null, null, null, letterSpacing, null, null, lineHeight,
                0, false, 0, 0, null, null, composer, 12586368, 6, 129904
            )
        } else {
            composer.v()
        }
    }
}
