package com.torritro.dixmax.androidtv.ui.components

import androidx.activity.m
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.TextKt

/**
 * Button content that shows the label centered in a box filling the button,
 * with a smaller font size when compact.
 */
class CenteredLabelContent(
    private val label: String,
    private val isCompact: Boolean
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Same check as the other button contents: changed = 0x10 passes 0 and false to
        // composer.D, which leads to composer.v and no content.
        if (!composer.D(changed and 1, (changed and 0x11) != 0x10)) {
            composer.v()
        } else {
            val boxModifier = SizeKt.c
            val boxAlignment = Alignment.Companion.e
            val boxMeasurePolicy = BoxKt.d(boxAlignment, false)
            val boxStatusHash = java.lang.Long.hashCode(composer.x())
            val boxComposition = composer.A()
            val boxModifierWithPadding = ComposedModifierKt.c(composer, boxModifier)
            val boxLayoutNodeFactory = ComposeUiNode.Companion.b

            if (composer.t() == null) {
                // A null composer.t() ends here with a NullPointerException even if
                // ComposablesKt.b returns.
                ComposablesKt.b()
                throw NullPointerException()
            }

            composer.r()
            if (composer.m()) {
                composer.u(boxLayoutNodeFactory)
            } else {
                composer.B()
            }

            Updater.b(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, boxComposition, ComposeUiNode.Companion.e)
            
            val boxUpdater = ComposeUiNode.Companion.g
            if (composer.m() || composer.g() != boxStatusHash) {
                m.A(boxStatusHash, composer, boxStatusHash, boxUpdater)
            }

            Updater.b(composer, boxModifierWithPadding, ComposeUiNode.Companion.d)

            // This group opens after the box, so composer.E closes it before composer.K closes the
            // box.
            composer.M(1290720538)
            // Only the font size depends on isCompact; alignment and box size stay the same.
            val textFontSize = if (isCompact) TextUnitKt.c(11) else TextUnitKt.c(13)
            val textColor = 0L
            val textAlign = TextAlign(3)

            TextKt.b(label, null, textColor, textFontSize, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130550)

            composer.E()
            composer.K()
        }
    }
}
