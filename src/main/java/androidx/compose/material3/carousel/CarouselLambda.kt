/*
 * One three-argument function whose id picks the behaviour, casting its two captured values and
 * three arguments to the types that branch expects. Id 0 measures a carousel item against a
 * supplied Strategy, and id 1 emits a view for a TrailerVideoActivity and URL. Id 2 forwards a
 * state's value to row content, id 3 shows a placeholder before an inner text field while a query
 * is empty, and any other id sets a typeface span on a range of a Spannable.
 */
package androidx.compose.material3.carousel

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.k
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.internal.MaterialEffectLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.i
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.a_2
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.tv.material3.TextKt

import com.torritro.dixmax.androidtv.activities.TrailerVideoActivity
import com.torritro.dixmax.androidtv.ui.theme.ColorKt

class CarouselLambda : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val id: Int
    /**
     * capture0 and capture1 are typed only at the casts in invoke, for example the activity and
     * trailer URL for id 1.
     */
    @JvmField
    val capture0: Any?
    @JvmField
    val capture1: Any?

    constructor(capture0: Any?, id: Int, capture1: Any?) {
        this.id = id
        this.capture0 = capture0
        this.capture1 = capture1
    }

    // Carousel item layout: only the strategy supplier and the shape are kept.
    constructor(strategySupplier: Function0<*>, id: Int, drawInfo: CarouselItemDrawInfoImpl, shape: Shape) {
        // The id argument is not stored; 0 is, so invoke always takes the measuring branch.
        this.id = 0
        this.capture0 = strategySupplier
        this.capture1 = shape
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                val strategySupplier = capture0 as Function0<*>
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The supplier is invoked on every measure pass, so the Strategy it returns then
                // decides; the child is measured only when its h field is true.
                if (!(strategySupplier.invoke() as Strategy).h) {
                    // Without a valid strategy the item shows nothing: a zero-sized layout.
                    return MeasureScope.o1(scope, 0, 0, k(4))
                }
                // The item is measured in the page's constraints and placed at its origin.
                val placeable = measurable.measure(constraints)
                // The layout reports the child's measured size; MaterialEffectLambda with id 3
                // takes its else branch, placing the placeable at 0, 0.
                return MeasureScope.o1(scope, placeable.width, placeable.height, MaterialEffectLambda(placeable, 3))
            }
            1 -> {
                val activity = capture0 as TrailerVideoActivity
                val trailerUrl = capture1 as String
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The second argument tests changed and 0x11 against 16: changed = 16 gives false,
                // 17 gives true; when D returns false only composer.v runs.
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    // Using or rather than || makes both composer.l and composer.L run on every
                    // pass, even when the first is already true.
                    val invalid = composer.l(activity) or composer.L(trailerUrl)
                    var factory = composer.g()
                    // A new factory is built by i and stored with F only when invalid is true or g
                    // returned Composer.Companion.a; otherwise g's value is reused.
                    if (invalid || factory === Composer.Companion.a) {
                        factory = i(activity, 8, trailerUrl)
                        composer.F(factory)
                    }
                    AndroidView_androidKt.a(
                        factory as Function1<*, *>,
                        BackgroundKt.b(Modifier, ColorKt.BackgroundColor, RectangleShapeKt.a).b0(SizeKt.c),
                        null, composer, 48, 4
                    )
                } else {
                    composer.v()
                }
                return Unit
            }
            2 -> {
                val content = capture0 as ComposableLambdaImpl
                val state: State<*> = capture1 as MutableState<*>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.D(changed and 1, (changed and 0x11) != 16)) {
                    content.invoke(state.value, composer, 0)
                } else {
                    composer.v()
                }
                return Unit
            }
            3 -> {
                val query = capture0 as String
                val placeholder = capture1 as String
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var changed = p3 as Int
                // When changed has neither bit of 6 set, 4 or 2 is added depending on composer.l
                // of innerTextField: changed = 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.l(innerTextField)) 4 else 2
                }
                // Here the mask is 0x13 against 18: changed = 18 gives false, while 19 or 20 gives
                // true.
                if (composer.D(changed and 1, (changed and 0x13) != 18)) {
                    // The placeholder is drawn only while the field is empty.
                    if (query.length == 0) {
                        // Each branch calls M with its own key, and both share the single E after
                        // the if, whichever branch runs.
                        composer.M(1415597627)
                        TextKt.b(placeholder, null, Color.c, TextUnitKt.c(20), null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3456, 0, 131058)
                    } else {
                        composer.M(1413117503)
                    }
                    composer.E()
                    // Only the bits of changed within 0xe are passed on: changed = 20 passes 4.
                    innerTextField.invoke(composer, changed and 0xe)
                } else {
                    composer.v()
                }
                return Unit
            }
            else -> {
                val spannable = capture0 as Spannable
                val resolveTypeface = capture1 as a_2
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily: FontFamily? = style.f
                // Absent style parts take defaults: FontWeight.p for c, style 0 for d and
                // synthesis 65535 for e; only the family may stay null.
                val fontWeight = style.c ?: FontWeight.p
                val fontStyle = FontStyle(style.d?.a ?: 0)
                val fontSynthesis = FontSynthesis(style.e?.a ?: 65535)
                // resolveTypeface must return a Typeface, or the cast fails before any span is
                // set.
                val typeface = resolveTypeface.invoke(fontFamily, fontWeight, fontStyle, fontSynthesis) as Typeface
                spannable.setSpan(TypefaceSpan(typeface), start, end, 33)
                return Unit
            }
        }
    }
}
