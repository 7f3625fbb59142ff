/*
 * Dispatches one two-argument call to one of nine bodies chosen by caseIndex, and casts
 * capturedValue, p1 and p2 to whatever that body expects. Case 0 tests text bounds against a
 * region with a TextInclusionStrategy. Case 5 checks a coroutine context element against a flow
 * collector's context and counts it. The other cases emit Compose UI, with p1 as the Composer and
 * p2 as the changed flags. Cases 6 and 7 keep a SwitchingCallback in the composer, so the dismiss
 * handler is rebuilt only when needed, and a wrong cast for the selected case throws at run time.
 */
package androidx.compose.ui.text

import android.graphics.RectF
import androidx.activity.ComposerOutlines
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.relocation.SwitchingCallback
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.TextKt

import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.ui.components.drawBadge
import com.torritro.dixmax.androidtv.ui.components.legacy.NoTimeInfoDialogFragment
import com.torritro.dixmax.androidtv.ui.components.legacy.TasksInfoDialogFragment
import com.torritro.dixmax.androidtv.ui.components.popups.DialogFrame
import com.torritro.dixmax.androidtv.ui.components.popups.TasksInfoDialog
import com.torritro.dixmax.androidtv.ui.screens.MainScreen
import com.torritro.dixmax.androidtv.ui.theme.SecondaryTextColor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Several two-argument lambdas merged into one class; [caseIndex] selects the body
 * and [capturedValue] holds the value that body captured.
 */
class SwitchingLambda(
    @JvmField val capturedValue: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(ignored: Int, caseIndex: Int, capturedValue: Any?) : this(capturedValue, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // caseIndex is never checked against a range, so any value outside 0 to 7, negative ones
        // included, falls to the else branch.
        when (caseIndex) {
            0 -> {
                val pick = capturedValue as TextInclusionStrategy
                val textBounds = p1 as RectF
                val rect = p2 as RectF
                // Both Android RectF values are converted to Compose rects before the strategy
                // decides, and the Boolean result is returned boxed as Any?.
                return pick.isIncluded(textBounds.toComposeRect(), rect.toComposeRect())
            }
            1 -> {
                val ficha = capturedValue as Ficha
                val composer = p1 as Composer
                val changed = p2 as Int
                // Only bits 0 and 1 of changed are passed on: for changed = 2 the second argument
                // is false, and for 0, 1 or 3 it is true. When D returns false, the whole body is
                // replaced by composer.v.
                if (composer.D(changed and 1, (changed and 3) != 2)) {
                    val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
                    // The hash is read before the node is set up, so the later comparison with
                    // composer.g can decide whether the composite key hash must be written again.
                    val hashCode = composer.x().hashCode()
                    val localMap = composer.A()
                    val modifierCompanion = Modifier
                    val modifier = ComposedModifierKt.c(composer, modifierCompanion)
                    val constructor = ComposeUiNode.Companion.b
                    // ComposablesKt.b is called only when composer.t returns null. The node is
                    // then either built with the constructor or handled through composer.B,
                    // depending on composer.m.
                    if (composer.t() == null) {
                        ComposablesKt.b()
                    }
                    composer.r()
                    if (composer.m()) {
                        composer.u(constructor)
                    } else {
                        composer.B()
                    }
                    // The measure policy, the locals map and the modifier are written to the node
                    // in this order, each through its own ComposeUiNode setter.
                    Updater.b(composer, policy, ComposeUiNode.Companion.f)
                    Updater.b(composer, localMap, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash = ComposeUiNode.Companion.g
                    if (composer.m() || composer.g() != hashCode) {
                        ComposerOutlines.updateCompositeKeyHash(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    Updater.b(composer, modifier, ComposeUiNode.Companion.d)
                    // The 8-unit spacer always comes first in the column, even when there is no
                    // synopsis.
                    SpacerKt.a(composer, SizeKt.f(modifierCompanion, 8f))

                    val synopsis = ficha.sinopsis
                    // The two group keys differ by one, so each branch gets its own group. The
                    // null branch still opens and closes a group, which keeps the slot structure
                    // the same shape either way.
                    if (synopsis == null) {
                        composer.M(808727567)
                        composer.E()
                    } else {
                        composer.M(808727568)
                        val fontSize = TextUnitKt.c(14)
                        val color = SecondaryTextColor
                        val lineHeight = TextUnitKt.c(18)
                        // The synopsis text uses SecondaryTextColor and is drawn at alpha 0.8,
                        // with font size TextUnitKt.c(14) and line height TextUnitKt.c(18).
                        TextKt.b(
                            synopsis, SizeKt.d(modifierCompanion, 0.65f).alpha(0.8f), color, fontSize, null, null, null, 0L, null,
                            null, lineHeight, 2, false, 4, 0, null, null, composer, 3504, 3126, 119792
                        )
                        composer.E()
                    }
                    // composer.K runs only on the non-skipped path, after the node and all of its
                    // children.
                    composer.K()
                } else {
                    composer.v()
                }
                return Unit
            }
            2 -> {
                val kw = capturedValue as String
                val composer = p1 as Composer
                // RecomposeScopeImplKt.a(1) is passed as the changed argument, and p2 is ignored
                // here, as in case 3.
                drawBadge(kw, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            3 -> {
                val pick = capturedValue as Int?
                val composer = p1 as Composer
                // capturedValue may be null, and it is passed unchanged to MainScreen.
                MainScreen(pick, composer, RecomposeScopeImplKt.a(1))
                return Unit
            }
            4 -> {
                val isPlayerVisible = capturedValue as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.D(changed and 1, (changed and 3) != 2)) {
                    // Example: with the state holding true the spacer is 28 high, and with false
                    // it is 72. A non-Boolean value throws ClassCastException.
                    val height = if (isPlayerVisible.value as Boolean) 28f else 72f
                    SpacerKt.a(composer, SizeKt.f(Modifier, height))
                } else {
                    composer.v()
                }
                return Unit
            }
            5 -> {
                val collector = capturedValue as SafeCollector<*>
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element

                // The collector's element with the same key may be null when the collector context
                // has no such key.
                val key = element.key
                val collectorElement = collector.collectContext[key]
                // The key is compared by identity with the Job key companion object.
                if (key === Job) {
                    val collectorJob = collectorElement as Job?
                    var emissionParentJob: Job? = element as Job
                    // Walk up through scope coroutines until the collector's job or a non-scope job is reached.
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        // The walk stops at the collector's job or at the first job that is not a
                        // ScopeCoroutine, so emissions from scope coroutines nested under the
                        // collector's job are accepted.
                        if (emissionParentJob === collectorJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        // A null handle ends the walk with null, and that result then matches only
                        // a collector that has no job.
                        val handle = JobSupport.d.get(emissionParentJob) as ChildHandle?
                        if (handle != null) {
                            emissionParentJob = handle.parent
                            continue
                        }
                        emissionParentJob = null
                    }
                    // check throws IllegalStateException with this message whenever the walk ended
                    // anywhere other than the collector's job.
                    check(emissionParentJob === collectorJob) {
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $emissionParentJob, expected child of $collectorJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // Example: count 2 with a collector job returns 3. With no collector job, the
                    // Job element is not counted and 2 is returned.
                    return if (collectorJob != null) count + 1 else count
                }
                // Elements are compared by identity, not by equals. A mismatch returns
                // Int.MIN_VALUE instead of a count.
                if (element !== collectorElement) {
                    return Int.MIN_VALUE
                }
                return count + 1
            }
            6 -> {
                val fragment = capturedValue as NoTimeInfoDialogFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.D(changed and 1, (changed and 3) != 2)) {
                    // A new SwitchingCallback with case 21 is built and stored through composer.F
                    // only when composer.l returns true or the slot holds Composer.Empty.
                    // Otherwise the callback already stored is reused as the dismiss handler.
                    val invalid = composer.l(fragment)
                    var onDismiss = composer.g()
                    if (invalid || onDismiss === Composer.Empty) {
                        onDismiss = SwitchingCallback(fragment, 21)
                        composer.F(onDismiss)
                    }
                    DialogFrame(onDismiss as Function0<Unit>, composer, 0)
                } else {
                    composer.v()
                }
                return Unit
            }
            7 -> {
                val fragment = capturedValue as TasksInfoDialogFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.D(changed and 1, (changed and 3) != 2)) {
                    val invalid = composer.l(fragment)
                    var onDismiss = composer.g()
                    if (invalid || onDismiss === Composer.Empty) {
                        // This uses the same caching as case 6, but the callback uses case 22, and
                        // TasksInfoDialog gets null as its second argument.
                        onDismiss = SwitchingCallback(fragment, 22)
                        composer.F(onDismiss)
                    }
                    TasksInfoDialog(onDismiss as Function0<Unit>, null, composer, 0)
                } else {
                    composer.v()
                }
                return Unit
            }
            else -> {
                // Every unmatched caseIndex expects a ComposableLambdaImpl here, and any other
                // captured type throws ClassCastException.
                val content = capturedValue as ComposableLambdaImpl
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.D(changed and 1, (changed and 3) != 2)) {
                    // The wrapped lambda is invoked with changed set to 0, not with the flags
                    // received in p2.
                    content.invoke(composer, 0)
                } else {
                    composer.v()
                }
                return Unit
            }
        }
    }
}
