package com.torritro.dixmax.androidtv.ui.components

import androidx.activity.m
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.IconKt
import androidx.tv.material3.TextKt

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
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The invoke function creates the button content.
     * With an icon it creates a row that fills the max width, and aligns the items in the center.
     *
     * @param rowScope the RowScope for this content.
     * @param composer The composer parameter is a Composer.
     * @param changed The change flags passed by the caller.
     */
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // composer.D gets bit 0 of changed and whether bits 0 and 4 differ from bit 4 alone. For
        // example, changed = 16 gives 0 and false, and 17 gives 1 and true. When it returns false,
        // composer.v runs instead of emitting content.
        if (!composer.D(changed and 1, (changed and 17) != 16)) {
            composer.v()
        } else {
            val currentModifier = Modifier
            if (iconId != null) {
                // Each branch passes its own key to composer.M and ends in composer.E, and the
                // keys differ between the branches.
                composer.M(1054501088)
                
                val rowModifier = currentModifier.d(1.0f)

                val layoutArrangement = Arrangement.a
                val layoutAlignment = Alignment.Companion.k
                val layoutMeasurePolicy = RowKt.a(layoutArrangement, layoutAlignment, composer, 48)
                // Long.hashCode xors the upper and lower 32 bits: 0x1_0000_0002 gives 1 xor 2 = 3.
                val localStatus = java.lang.Long.hashCode(composer.x())
                val currentComposition = composer.A()
                val layoutAnimator = ComposedModifierKt.c(composer, rowModifier)
                val layoutNodeFactory = ComposeUiNode.Companion.b

                if (composer.t() == null) {
                    // If ComposablesKt.b returns, the NullPointerException still ends this call,
                    // so nothing below runs with composer.t() null.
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
                
                val updater = ComposeUiNode.Companion.g

                if (composer.m() || composer.g() != localStatus) {
                    m.A(localStatus, composer, localStatus, updater)
                }

                Updater.b(composer, layoutAnimator, ComposeUiNode.Companion.d)

                val vectorResource = VectorResources_androidKt.b(composer, iconId)
                // Reading buttonColor.value during composition makes this content recompose when
                // the color state changes.
                val iconColor = buttonColor.value.a

                IconKt.b(vectorResource, text, SizeKt.n(currentModifier, 24), iconColor, composer, 384, 0)

                val spacerModifier = SizeKt.s(currentModifier, 8)
                SpacerKt.a(composer, spacerModifier)

                val textSize = TextUnitKt.c(13)
                val textColor = buttonColor.value.a
                val fontWeight = FontWeight.p

                TextKt.b(text, null, textColor, textSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)

                // composer.K closes the row before composer.E closes the branch, the reverse of
                // the order they were opened.
                composer.K()
                composer.E()
            } else {
                composer.M(1055170750)

                val textSize = TextUnitKt.c(13)
                val textColor = buttonColor.value.a
                val fontWeight = FontWeight.p

                TextKt.b(text, null, textColor, textSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)

                composer.E()
            }
        }
    }
}
