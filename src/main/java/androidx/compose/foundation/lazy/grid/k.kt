/*
 * Packs ten unrelated callbacks into a single one-argument function object, picking the behaviour
 * from the integer c fixed at construction. The five captured values d, f, g, p and u are untyped
 * slots, and each branch casts them to its own types, so the constructor that set c must have
 * filled them in the order that branch expects. The argument o is cast the same way. Branches
 * cover lazy-grid prefetch sizing, text cursor drawing, input request setup, back-stack slicing,
 * menu actions, lazy list and grid content, episode playback, subtitle switching and player
 * listener registration. Every branch returns Unit except the fallback, which returns a dispose
 * handle.
 */
package androidx.compose.foundation.lazy.grid

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursor_androidKt
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.h0_2
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.internal.NavControllerImpl
import androidx.recyclerview.widget.RecyclerView
import com.torritro.dixmax.androidtv.core.helpers.exitApp
import com.torritro.dixmax.androidtv.core.models.EpisodeData
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.SubtitleOption
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.legacy.player.SubtitlesAdapter
import com.torritro.dixmax.androidtv.ui.components.`TvSearchKeyboardKt$TvSearchKeyboard$lambda$12$1$1$0$$inlined$itemsIndexed$default$3`
import com.torritro.dixmax.androidtv.ui.components.`TvSearchKeyboardKt$TvSearchKeyboard$lambda$12$1$1$0$$inlined$itemsIndexed$default$4`
import com.torritro.dixmax.androidtv.ui.components.video.`VideoBackgroundPlayerKt$VideoBackgroundPlayer$4$1$listener$1`
import com.torritro.dixmax.androidtv.ui.components.video.`VideoBackgroundPlayerKt$VideoBackgroundPlayer$lambda$5$0$$inlined$onDispose$1`
import com.torritro.dixmax.androidtv.ui.screens.`MovieDetailsScreenKt$MovieActions$lambda$12$0$0$$inlined$itemsIndexed$default$2`
import com.torritro.dixmax.androidtv.ui.screens.`MovieDetailsScreenKt$MovieActions$lambda$12$0$0$$inlined$itemsIndexed$default$3`
import com.torritro.dixmax.androidtv.ui.screens.`SelectAvatarScreenKt$SelectAvatarScreen$lambda$3$0$1$0$0$0$0$0$$inlined$items$default$3`
import com.torritro.dixmax.androidtv.ui.screens.`SelectAvatarScreenKt$SelectAvatarScreen$lambda$3$0$1$0$0$0$0$0$$inlined$items$default$4`
import com.torritro.dixmax.androidtv.ui.screens.FolderTitleItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

/**
 * Holds the branch selector c and the five captured slots; the primary constructor is private, so
 * instances come only from the three secondary constructors below.
 */
class k private constructor(@JvmField val c: Int, @JvmField val d: Any?, @JvmField val f: Any?, @JvmField val g: Any?, @JvmField val p: Any?, @JvmField val u: Any?) : Function1<Any?, Any?> {

    /**
     * Builds a kind-2 instance; the parameters are listed as u before p, yet each still lands in
     * the slot of its own name.
     */
    constructor(d: TextFieldValue, f: AndroidLegacyPlatformTextInputServiceAdapter, g: ImeOptions, u: h0_2, p: Function1<*, *>) : this(2, d, f, g, p, u)
    /**
     * Builds a kind-0 instance, the prefetch-size collector; d and p may be null, and g is shared
     * with the caller so the count it holds survives across calls.
     */
    constructor(d: ArrayList<Int>?, g: Ref.IntRef, f: List<*>, p: Function1<*, *>?, i: Int, u: LazyGridMeasureResult) : this(0, d, f, g, p, u)
    /**
     * General form in which the last argument becomes the selector c; any value other than 0 to 9
     * falls through to the player-listener branch.
     */
    constructor(d: Any?, f: Any?, g: Any?, p: Any?, u: Any?, kind: Int) : this(kind, d, f, g, p, u)

    /**
     * Runs the branch chosen by c; a slot that does not hold the type its branch casts to throws
     * ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        // Shared Unit result returned by every numbered branch.
        val a = Unit
        when (c) {
            0 -> {
                val d = d as MutableList<Int>?
                val g = g as Ref.IntRef
                val f = f as List<*>
                val p = p as Function1<Any?, Unit>?
                val u = u as LazyGridMeasureResult
                val item = o as LazyLayoutPrefetchState.PrefetchResultScope
                // Sums, over each index below item.b(), one 32-bit half of the Long that item.c
                // returns.
                var mainAxisSize2 = 0
                var i = 0
                val b = item.b()
                while (i < b) {
                    // A vertical grid takes the low half and any other orientation the high half;
                    // for a packed value of 0x00000064000000C8, vertical adds 200 and horizontal
                    // adds 100.
                    mainAxisSize2 += if (u.q === Orientation.Vertical) {
                        (item.c(i) and 0xffffffffL).toInt()
                    } else {
                        (item.c(i) shr 32).toInt()
                    }
                    i++
                }
                // One total is appended per call, so d collects totals in call order.
                d?.add(mainAxisSize2)
                // The counter in g goes up until it equals f.size, and only a call made at that
                // point passes the collected list to p; starting from 0 with two entries in f, the
                // first two calls raise g to 1 and 2, and the third call invokes p.
                if (g.element != f.size) {
                    g.element++
                } else {
                    if (p != null && d != null) {
                        p.invoke(LazyGridPrefetchResultScopeImpl(d))
                    }
                }
                return a
            }
            1 -> {
                val state = d as CursorAnimationState
                val mapping = f as OffsetMapping
                val value = g as TextFieldValue
                val textFieldState = p as LegacyTextFieldState
                val brush = u as Brush
                val scope = o as ContentDrawScope
                // Runs before the check on v, so it happens even when the cursor itself is
                // skipped.
                scope.c2()
                val c = state.c as SnapshotMutableFloatStateImpl
                val v = c.c()
                // A value of exactly zero in state.c skips all cursor work for this frame.
                if (v != 0.0f) {
                    // The upper 32 bits of value.b give the offset, which mapping.b converts
                    // before the layout lookup.
                    val teLongValue = value.b shr 32
                    val offset = mapping.b(teLongValue.toInt())
                    var invoke: Rect
                    val m: TextLayoutResultProxy? = textFieldState.d()
                    val x: TextLayoutResult? = m?.a
                    // Without a layout proxy or its result there is no position to look up, so an
                    // all-zero Rect is used and the cursor sits at the origin.
                    if (m != null && x != null) {
                        val getCursorRect = x.c(offset)
                        invoke = getCursorRect
                    } else {
                        invoke = Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val r1 = scope.r1(TextFieldCursor_androidKt.a)
                    // The width is floored and then raised to at least 1: 2.7 becomes 2, and 0.6
                    // floors to 0 and then becomes 1.
                    val voidCursorLineWidth = floor(r1.toDouble()).toFloat()
                    val alpha = if (voidCursorLineWidth < 1.0f) {
                        1.0f
                    } else {
                        voidCursorLineWidth
                    }
                    // Adds half the width to the rect's a so the line is centred on that
                    // coordinate.
                    val xPosition = invoke.a + alpha / 2
                    val d1 = java.lang.Float.intBitsToFloat((scope.d() shr 32).toInt())
                    // Clamps the centre to lie between half the width and the upper 32 bits of
                    // scope.d() minus half the width, which keeps the whole line inside that
                    // extent.
                    val coerceIn = ((d1 - alpha / 2)).let {
                        if (xPosition > it) it else xPosition
                    }.let {
                        if (it < (alpha / 2)) alpha / 2 else it
                    }
                    // An odd width is moved onto a half pixel and an even width onto a whole
                    // pixel: width 1 at 10.3 gives 10.5, and width 2 at 10.3 gives 10.0.
                    val xOffset = if (alpha.toInt() % 2 == 1) {
                        floor(coerceIn.toDouble()).toFloat() + 0.5f
                    } else {
                        round(coerceIn.toDouble()).toFloat()
                    }
                    val yOffset = invoke.b
                    // Packs the raw float bits with x in the high 32 bits and y in the low 32
                    // bits; the start point uses the rect's b and the end point built next uses
                    // its d.
                    val `val`: Long = (java.lang.Float.floatToRawIntBits(xOffset).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(yOffset).toLong() and 0xffffffffL)
                    val xOffset2 = java.lang.Float.floatToRawIntBits(xOffset).toLong() shl 32
                    val yOffset2 = java.lang.Float.floatToRawIntBits(invoke.d).toLong()
                    // Passes the brush, both packed points, the width and v, the value read from
                    // state.c.
                    scope.X1(brush, `val`, xOffset2 or (0xffffffffL and yOffset2), alpha, v)
                }
                return a
            }
            2 -> {
                val d = d as TextFieldValue
                val d2 = f as AndroidLegacyPlatformTextInputServiceAdapter
                val f1 = g as ImeOptions
                val g = u as h0_2
                val p = p as Function1<*, *>
                val request = o as LegacyTextInputMethodRequest
                // When the adapter's a is null, the request's e, f and g are all set to null
                // rather than left unchanged.
                val node = d2.a
                // Copies the value, IME options and both callbacks into the request so it holds
                // them before any later use.
                request.h = d
                request.i = f1
                request.c = g
                request.d = p
                request.e = node?.V1()
                request.f = node?.K0()
                request.g = node?.viewConfiguration
                return a
            }
            3 -> {
                val d = d as Ref.BooleanRef
                val f = f as ArrayList<NavBackStackEntry>
                val g = g as Ref.IntRef
                val p = p as NavControllerImpl
                val u = u as Bundle?
                val entry = o as NavBackStackEntry
                // Records that at least one entry was visited, whether or not it is found in f.
                d.element = true
                val targetIndex = f.indexOf(entry)
                // Hands p the entries from the saved start index through the target, inclusive,
                // and moves the start past the target; with g at 1 and the target at 3 it passes
                // indices 1 to 3 and leaves g at 4.
                val list = if (targetIndex != -1) {
                    val fromIndex = g.element
                    // subList returns a view backed by f, so f must not change while p still uses
                    // that list.
                    val list = f.subList(fromIndex, targetIndex + 1)
                    g.element = targetIndex + 1
                    list
                } else {
                    emptyList()
                }
                p.a(entry.d, u, entry, list)
                return a
            }
            4 -> {
                val d = d as MutableState<Boolean>
                val f = f as Context
                val g = g as ProfileViewModel
                val p = p as NavViewModel
                val u = u as NavHostController
                val action = o as String
                // Clears d before any comparison, so it turns false even when no action matches.
                d.value = false
                val networking = f.getString(2131886167);
                // Compares the action with four string resources in turn; the first match wins,
                // and an unmatched action does nothing more.
                if (action == networking) {
                    g.setSelectedProfile(null, f, androidx.compose.foundation.lazy.staggeredgrid.d_2(f, 9))
                } else if (action == f.getString(2131886132)) {
                    p.setMustSowTopNavigation(false)
                    NavController.b(u, "app_config")
                } else if (action == f.getString(2131886373)) {
                    // Only this branch clears the NavViewModel values and marks it logged out
                    // before logging out the profile and navigating to the "auth" route.
                    p.clearValues()
                    p.setLogged(false)
                    g.logout()
                    u.a("auth", androidx.navigation.b(15))
                } else if (action == f.getString(2131886257)) {
                    exitApp(f)
                }
                return a
            }
            5 -> {
                val d = d as MutableState<List<Any?>>
                val d2 = f as FocusRequester
                val f1 = g as MutableState<Any?>
                val g = p as NavViewModel
                val p = u as NavHostController
                val LazyVerticalGrid = o as LazyGridScope
                // Reads the state once, so the item count, the key provider and the item content
                // all use the same list snapshot.
                val value = d.value
                LazyVerticalGrid.d(value.size, `TvSearchKeyboardKt$TvSearchKeyboard$lambda$12$1$1$0$$inlined$itemsIndexed$default$3`(value), ComposableLambdaImpl(-1942245546, `TvSearchKeyboardKt$TvSearchKeyboard$lambda$12$1$1$0$$inlined$itemsIndexed$default$4`(value, d2, f1, g, p, d), true))
                return a
            }
            6 -> {
                val d = d as MovieDetailsViewModel
                val f = f as NavViewModel
                val g = g as Context
                val p = p as NavHostController
                val u = u as State<Ficha?>
                val e = o as EpisodeData
                // The Ficha state must already hold a value, because the !! throws otherwise;
                // season and episode come from the selected EpisodeData.
                d.play(u.value!!, null, f, null, g, false, e.season, e.episode)
                // Runs after play has been called, on the same click.
                p.c()
                return a
            }
            7 -> {
                val d = d as ArrayList<Any?>
                val f = f as MutableIntState
                val g = g as Ficha
                val p = p as Float?
                val u = u as FocusRequester
                val LazyColumn = o as LazyListScope
                // Declares one item per entry of d, passing null in the second argument; both item
                // lambdas capture the same list.
                LazyColumn.b(d.size, null, `MovieDetailsScreenKt$MovieActions$lambda$12$0$0$$inlined$itemsIndexed$default$2`(d), ComposableLambdaImpl(2039820996, `MovieDetailsScreenKt$MovieActions$lambda$12$0$0$$inlined$itemsIndexed$default$3`(d, f, g, p, u), true))
                return a
            }
            8 -> {
                val d = d as List<Any?>
                val d2 = f as String
                val f1 = g as MutableState<Any?>
                val g = p as ProfileViewModel
                val p = u as NavHostController
                val LazyRow = o as LazyListScope
                // Adds a single leading FolderTitleItem built from the title string and f1, then
                // one item per entry of d.
                LazyRow.a(ComposableLambdaImpl(1795816569, FolderTitleItem(d2, f1), true))
                LazyRow.b(d.size, null, `SelectAvatarScreenKt$SelectAvatarScreen$lambda$3$0$1$0$0$0$0$0$$inlined$items$default$3`(d), ComposableLambdaImpl(802480018, `SelectAvatarScreenKt$SelectAvatarScreen$lambda$3$0$1$0$0$0$0$0$$inlined$items$default$4`(d, g, p), true))
                return a
            }
            9 -> {
                val d = d as ExoPlayer?
                val d2 = f as Ref.ObjectRef<String?>
                val g = g as Ref.ObjectRef<List<SubtitleOption>>
                val p = p as RecyclerView
                val u = u as Ref.BooleanRef
                val option = o as SubtitleOption
                
                // Nothing happens without a player, and picking the key that is already current is
                // ignored.
                if (d != null && option.key != d2.element) {
                    d2.element = option.key
                    // Rebuilds the options so that only entries whose key matches the new key are
                    // marked selected; for keys a, b and c with b picked, only b becomes true.
                    g.element = g.element.map { 
                        it.copy(isSelected = (it.key == d2.element))
                    }
                    val adapter = p.adapter as SubtitlesAdapter
                    // Passes the adapter a copy of the list so later reassignment of g.element
                    // does not alter what it holds.
                    adapter.p(g.element.toList())

                    // The new key and the rebuilt list are saved before this point, so an
                    // exception below leaves them updated while the player keeps its old settings.
                    val builder = d.V().a()
                    try {
                        // The literal key "subs:off" takes the first path; any other key has its
                        // languageTag passed to h.
                        if (option.key == "subs:off") {
                            // Apagar subtítulos
                            u.element = true
                            builder
                                .b(3)
                                .k(false)
                                .h(null)
                                .f()
                            d.N(builder.a())
                        } else {
                            // Encender subtítulos
                            u.element = true
                            builder.h(option.languageTag)
                                    .k(true)
                            d.N(builder.a())
                        }
                    } catch (e: Exception) {
                    }
                }
                return a
            }
            else -> {
                val d = d as ExoPlayer
                val f = f as Function0<Unit>
                val g = g as MutableState<Boolean>
                val p = p as Function0<Unit>
                val u = u as MutableState<Any?>
                // Builds a listener that captures both callbacks and g.
                val listener = `VideoBackgroundPlayerKt$VideoBackgroundPlayer$4$1$listener$1`(f, g, p)
                // Registers the listener with d through P before the handle is returned.
                d.P(listener)
                // Returns a handle that captures the player, the listener and u, in place of Unit.
                return `VideoBackgroundPlayerKt$VideoBackgroundPlayer$lambda$5$0$$inlined$onDispose$1`(d, listener, u)
            }
        }
    }
}
