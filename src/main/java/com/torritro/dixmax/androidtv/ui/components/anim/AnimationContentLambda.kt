/*
 * Bundles several unrelated three-argument callbacks into one class that picks its behaviour from
 * kind and casts captured to whatever type that branch needs. Kinds 0 to 2 run composable content:
 * a captured composable, a centred failure message for the cast list that can take focus, or a
 * task label built from a premium UI state's required count followed by a spacer. Kinds 3 and
 * above take a Throwable in p1: kind 3 passes it to a captured handler, and the rest act on a
 * captured mutex or semaphore. A kind that does not match captured's type fails at the first cast.
 */
package com.torritro.dixmax.androidtv.ui.components.anim

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.TvPremiumUiState
import com.torritro.dixmax.androidtv.ui.components.popups.TaskInfoLabel
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/**
 * captured must match the kind: kind 1 needs a FocusRequester, kind 2 a State of TvPremiumUiState,
 * and kind 4 a MutexImpl.
 */
class AnimationContentLambda(val captured: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Fixes kind at 4 and keeps only the mutex as captured; owner is not stored.
     */
    constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(mutex, 4)

    // Composable lambdas are invoked with the composer and change flags as extra parameters
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Any kind outside 0 to 4, including a negative one, falls through to the semaphore
        // branch.
        when (kind) {
            // Runs the captured composable with p2 as its composer and 0 as its flags; p1 and p3
            // are ignored.
            0 -> {
                (captured as (Composer, Int) -> Unit)(p2 as Composer, 0)
            }
            1 -> {
                // The requester attached to the message lets focus be moved onto it.
                val requester = captured as FocusRequester
                val label: @Composable RowScope.() -> Unit = {
                    Text(androidx.compose.ui.res.stringResource(R.string.detail_cast_load_failed), Modifier.focusRequester(requester).padding(vertical = 4.dp).fillMaxWidth(1f), textAlign = TextAlign.Center)
                }
                (label as (RowScope, Composer, Int) -> Unit)(p1 as RowScope, p2 as Composer, p3 as Int)
            }
            2 -> {
                val state = captured as State<TvPremiumUiState>
                // Example: required 3 gives a count of 3 and a suffix of s, while required 1
                // leaves the suffix empty. Reading state.value here recomposes the label when the
                // count changes.
                val item: @Composable LazyItemScope.() -> Unit = {
                    // Message with "_x_" for the required count and "_y_" for the plural suffix
                    TaskInfoLabel(
                        "5",
                        stringResource(2131886117)
                            .replace("_x_", state.value.required.toString())
                            .replace("_y_", if (state.value.required == 1) "" else "s"),
                    )
                    Spacer(Modifier.size(20.dp))
                }
                (item as (LazyItemScope, Composer, Int) -> Unit)(p1 as LazyItemScope, p2 as Composer, p3 as Int)
            }
            3 -> {
                // p1 must be a Throwable, and the handler receives it unchanged.
                val function = captured as (Throwable) -> Unit
                val e = p1 as Throwable
                val u = CancellableContinuationImpl.u
                function.invoke(e)
            }
            4 -> {
                val impl = captured as MutexImpl
                val e = p1 as Throwable
                // h is reset on this mutex before d is called with null.
                MutexImpl.h.set(impl, null)
                impl.d(null)
            }
            else -> {
                // Calls a on the captured semaphore, with p1 cast but not passed on.
                val impl = captured as SemaphoreAndMutexImpl
                val e = p1 as Throwable
                val c3 = SemaphoreAndMutexImpl.c
                impl.a()
            }
        }
    }
}
