package com.torritro.dixmax.androidtv.ui.components

import androidx.activity.m
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.IconKt
import androidx.tv.material3.TextKt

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
    
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Unlike the other button contents the test is not negated: content is emitted when
        // composer.D returns true, and composer.v runs otherwise.
        if (composer.D(changed and 1, (changed and 17) != 16)) {
            val rowModifier = PaddingKt.e(Modifier, contentPadding)
            val rowArrangement = Arrangement.a
            val alignment = Alignment.Companion.k
            val layoutMeasurePolicy = RowKt.a(rowArrangement, alignment, composer, 48)
            // Long.hashCode xors the upper and lower 32 bits of composer.x() into one Int.
            val localStatus = java.lang.Long.hashCode(composer.x())
            val currentComposition = composer.A()
            val layoutAnimator = ComposedModifierKt.c(composer, rowModifier)
            val layoutNodeFactory = ComposeUiNode.Companion.b

            if (composer.t() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }

            composer.r()
            if (composer.m()) {
                composer.u(layoutNodeFactory)
            } else {
                composer.B()
            }

            Updater.b(composer, layoutMeasurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, currentComposition, ComposeUiNode.Companion.e)
            
            val layoutUpdater = ComposeUiNode.Companion.g
            if (composer.m() || composer.g() != localStatus) {
                m.A(localStatus, composer, localStatus, layoutUpdater)
            }

            Updater.b(composer, layoutAnimator, ComposeUiNode.Companion.d)

            icon?.let {
                composer.M(-1395791303)
                val iconModifier = Modifier
                val iconSize = SizeKt.n(iconModifier, 28)
                val iconColor = 0L
                IconKt.b(it, null, iconSize, iconColor, composer, 432, 8)
                val spacerModifier = SizeKt.s(iconModifier, 5)
                SpacerKt.a(composer, spacerModifier)
            } ?: run {
                // Without an icon only the group is opened, so composer.E below still has a match.
                // The same key serves the empty progress branch.
                composer.M(-1401413773)
            }
            composer.E()

            val labelFontSize = TextUnitKt.c(textSize)
            val labelColor = 0L
            TextKt.b(label, null, labelColor, labelFontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131030)

            // The indicator appears only when progress is non-null and isPlaying is true. Reading
            // isPlaying.value here recomposes the row when it changes.
            if (progress != null && isPlaying.value) {
                composer.M(-1395349615)
                SpacerKt.a(composer, RowScopeInstance.a.a(Modifier, 1.0f))
                val progressModifier = Modifier
                val progressSize = SizeKt.d(progressModifier, 0.3f)
                IndicatorsKt.ProgressIndicator(progress, progressSize, 0L, 0L, 0.0f, composer, 48, 28)
            } else {
                composer.M(-1401413773)
            }
            composer.E()

            // composer.K closes the row only after both groups have closed.
            composer.K()
        } else {
            composer.v()
        }
    }
}
