/*
 * Bundles five single-argument actions behind one function type, with c choosing how the captured
 * d and the argument o are used. Mode 2 supplies the sort key that MovableContentState.b applies
 * to its references. The last branch, taken for 4 and any other c, handles the recomposer's effect
 * job completing.
 */
package androidx.compose.runtime

import androidx.collection.MutableScatterSet

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.ExceptionsKt

/**
 * Runs one of several small single-argument actions, selected by [c], on the captured value [d].
 */
public class g_2(
    @JvmField public val d: Any?,
    @JvmField public val c: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (c) {
            0 -> {
                val reference = d as MovableContentStateReference
                return (o as NestedMovableContent).b == reference
            }
            1 -> return `SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1`.f(d as MutableScatterSet<*>, o)
            2 -> {
                val state = d as MovableContentState
                val reference = o as MovableContentStateReference
                return state.a.a(reference.e)
            }
            3 -> {
                val composition = d as ControlledComposition
                composition.b(o)
                return Unit
            }
            else -> {
                val recomposer = d as Recomposer
                val cause = o as Throwable?
                val cancellation = ExceptionsKt.a("Recomposer effect job completed", cause)
                var continuation: CancellableContinuationImpl<Unit>? = null
                // The state changes and the take-and-clear of q happen under recomposer.b;
                // resuming the continuation waits until the lock is released.
                synchronized(recomposer.b) {
                    val job = recomposer.c
                    if (job != null) {
                        recomposer.v.value = Recomposer.State.ShuttingDown
                        // When s is set the job is not cancelled here; the stored continuation q
                        // is resumed instead.
                        if (!recomposer.s) {
                            job.c(cancellation)
                        } else {
                            continuation = recomposer.q
                        }
                        recomposer.q = null
                        job.u(i(recomposer, 1, cause))
                    } else {
                        // With no job, the cancellation is kept in d and the state goes straight
                        // to ShutDown.
                        recomposer.d = cancellation
                        recomposer.v.value = Recomposer.State.ShutDown
                    }
                }
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }
        }
    }
}
