/*
 * One three-argument function that dispatches on id to fifteen behaviours, casting its arguments
 * to the types each branch expects. Ids 0 and 1 measure a child and report its size less twice an
 * inset, each on one axis. Ids 2, 3, 12 and 13 emit one text in a row, and ids 4 to 11 emit
 * lazy-list items: texts with spacers, four numbered TaskInfo entries and a box holding three
 * joined strings. Any other id returns its Modifier argument wrapped by NestedScrollModifierKt.a,
 * and every composable branch runs only composer.v when composer.D returns false.
 */
package androidx.compose.material3.internal

import androidx.activity.m
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.TextKt

import com.torritro.dixmax.androidtv.ui.components.modifier.`SnapVerticalScrollKt$snapVerticalScroll$1$conn$1`
import com.torritro.dixmax.androidtv.ui.components.popups.TasksInfoDialogKt
import com.torritro.dixmax.androidtv.ui.theme.ColorKt

class DropdownMenuItemLayout(@JvmField val id: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Measuring branches return the result of MeasureScope.o1, the default branch returns a
     * Modifier, and every other branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // inset is scope.F1 of AccessibilityUtilKt.a, and doubled goes in as the first
                // argument of ConstraintsKt.i, which builds the constraints handed to
                // measurable.G.
                val inset = scope.F1(AccessibilityUtilKt.a)
                val doubled = inset * 2
                val placeable: Placeable = measurable.G(ConstraintsKt.i(doubled, 0, constraints.a))
                // The reported width is the child's c minus doubled, so inset 8 and c = 100 give
                // 84; the height d is kept, and b receives the inset and 1.
                return MeasureScope.o1(scope, placeable.c - doubled, placeable.d, b(inset, 1, placeable))
            }
            1 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Mirror of branch 0 for the other axis, starting from AccessibilityUtilKt.b.
                val inset = scope.F1(AccessibilityUtilKt.b)
                val doubled = inset * 2
                val placeable: Placeable = measurable.G(ConstraintsKt.i(0, doubled, constraints.a))
                // Here doubled is subtracted from d and c is kept: inset 4 and d = 60 give 52; b
                // receives the inset and 0.
                return MeasureScope.o1(scope, placeable.c, placeable.d - doubled, b(inset, 0, placeable))
            }
            2 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // The bare Modifier is wrapped by PaddingKt.h and then SizeKt.d with 1.0f, and
                    // TextAlign(3) is passed as the alignment argument.
                    TextKt.b(StringResources_androidKt.a(composer, 2131886230),
                        SizeKt.d(PaddingKt.h(Modifier, 0.0f, 4, 1), 1.0f), 0L, 0L, null, null, null,
                        0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556)
                } else {
                    composer.v()
                }
                return Unit
            }
            3 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike branch 2, this text passes no modifier, only a color from Color.c
                    // with 0.7f and Color.e.
                    TextKt.b(StringResources_androidKt.a(composer, 2131886162), null, Color.c(0.7f, Color.e), 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0,
                        131066)
                } else {
                    composer.v()
                }
                return Unit
            }
            4 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    val title = StringResources_androidKt.a(composer, 2131886110)
                    // The title's modifier and the spacer's both start from the bare Modifier, so
                    // neither inherits the other's settings.
                    val textColor = ColorKt.TextColor
                    val fontSize = TextUnitKt.c(22)
                    val weight = FontWeight.v
                    val modifier = Modifier
                    TextKt.b(title, FocusableKt.c(modifier, false, null, 3), textColor, fontSize, null, weight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0, 131024)
                    // The spacer is emitted in the same item as the title, so the gap of 16 stays
                    // attached to it in the list.
                    SpacerKt.a(composer, SizeKt.f(modifier, 16))
                } else {
                    composer.v()
                }
                return Unit
            }
            5 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Laid out like branch 10 except for the color, which is Color.c with 0.9f
                    // applied to ColorKt.TextColor; both pass 18 and 20 to TextUnitKt.c.
                    TextKt.b(StringResources_androidKt.a(composer, 2131886111), null, Color.c(0.9f, ColorKt.TextColor),
                        TextUnitKt.c(18), null, null, null, 0L, null, null, TextUnitKt.c(20), 0, false, 0, 0,
                        null, null, composer, 3456, 6, 130034)
                    SpacerKt.a(composer, SizeKt.f(Modifier, 20))
                } else {
                    composer.v()
                }
                return Unit
            }
            6 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Branches 6 to 9 differ only in the label passed to TaskInfo, "1" to "4", and
                    // the resource id of its text; each is a separate item.
                    TasksInfoDialogKt.TaskInfo("1", StringResources_androidKt.a(composer, 2131886113), composer, 6)
                } else {
                    composer.v()
                }
                return Unit
            }
            7 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Second numbered entry, labelled "2".
                    TasksInfoDialogKt.TaskInfo("2", StringResources_androidKt.a(composer, 2131886114), composer, 6)
                } else {
                    composer.v()
                }
                return Unit
            }
            8 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Third entry, labelled "3".
                    TasksInfoDialogKt.TaskInfo("3", StringResources_androidKt.a(composer, 2131886115), composer, 6)
                } else {
                    composer.v()
                }
                return Unit
            }
            9 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Fourth entry, labelled "4".
                    TasksInfoDialogKt.TaskInfo("4", StringResources_androidKt.a(composer, 2131886116), composer, 6)
                } else {
                    composer.v()
                }
                return Unit
            }
            10 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.b(StringResources_androidKt.a(composer, 2131886112), null, ColorKt.TextColor, TextUnitKt.c(18),
                        null, null, null, 0L, null, null, TextUnitKt.c(20), 0, false, 0, 0, null, null,
                        composer, 3456, 6, 130034)
                    // A spacer of 16 here, against 20 after branch 5's text.
                    SpacerKt.a(composer, SizeKt.f(Modifier, 16))
                } else {
                    composer.v()
                }
                return Unit
            }
            11 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier
                    // Wrapped innermost first: SizeKt.d with 1.0f, ClipKt.a with a 12 rounded
                    // shape, BackgroundKt.b, PaddingKt.f with 14, then FocusableKt.c; reordering
                    // changes which of them applies inside another.
                    val modifier = FocusableKt.c(PaddingKt.f(BackgroundKt.b(ClipKt.a(SizeKt.d(companion, 1.0f),
                        RoundedCornerShapeKt.a(12)), Color.c(0.25f, Color.b), RectangleShapeKt.a), 14), false,
                        null, 3)
                    val policy: MeasurePolicy = BoxKt.d(Alignment.Companion.a, false)
                    // keyHash is taken from composer.x before the node is set up, and is later
                    // compared with composer.g.
                    val keyHash = composer.x().hashCode()
                    val localMap = composer.A()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    // If composer.t returns null, ComposablesKt.b runs and a NullPointerException
                    // is thrown, so nothing below runs without it.
                    if (composer.t() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.r()
                    // After r, composer.m chooses between u with the node factory and B; the same
                    // m result also forces the key-hash update below.
                    if (composer.m()) {
                        composer.u(nodeFactory)
                    } else {
                        composer.B()
                    }
                    // The policy, local map and materialized modifier each go through Updater.b
                    // with their matching ComposeUiNode setter, in this order.
                    Updater.b(composer, policy, ComposeUiNode.Companion.f)
                    Updater.b(composer, localMap, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // m.A is called with keyHash only when composer.m is true or composer.g
                    // differs from keyHash.
                    if (composer.m() || composer.g() != keyHash) {
                        m.A(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.b(composer, materialized, ComposeUiNode.Companion.d)
                    // Three resource strings joined by blank lines form one text, the only content
                    // placed between the node setup and K.
                    TextKt.b(StringResources_androidKt.a(composer, 2131886118) + "\n\n"
                        + StringResources_androidKt.a(composer, 2131886119) + "\n\n"
                        + StringResources_androidKt.a(composer, 2131886120), null, Color.c(0.85f, ColorKt.TextColor),
                        TextUnitKt.c(16), null, null, null, 0L, null, null, TextUnitKt.c(18), 0, false, 0, 0,
                        null, null, composer, 3456, 6, 130034)
                    composer.K()
                    // The spacer of 24 is emitted after K, outside the node setup above, as the
                    // item's trailing gap.
                    SpacerKt.a(composer, SizeKt.f(companion, 24))
                } else {
                    composer.v()
                }
                return Unit
            }
            12 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Branches 12 and 13 emit the same text with identical arguments.
                    TextKt.b(StringResources_androidKt.a(composer, 2131886748), null, 0L, TextUnitKt.c(16), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                } else {
                    composer.v()
                }
                return Unit
            }
            13 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.b(StringResources_androidKt.a(composer, 2131886748), null, 0L, TextUnitKt.c(16), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                } else {
                    composer.v()
                }
                return Unit
            }
            else -> {
                // p3 is not read here, and unlike the other branches the result is a Modifier
                // rather than Unit.
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                composer.M(1294762426)
                // Each call creates a new connection object for NestedScrollModifierKt.a, between
                // M with key 1294762426 and E.
                val scrolled = NestedScrollModifierKt.a(modifier,
                    `SnapVerticalScrollKt$snapVerticalScroll$1$conn$1`(), null)
                composer.E()
                return scrolled
            }
        }
    }
}
