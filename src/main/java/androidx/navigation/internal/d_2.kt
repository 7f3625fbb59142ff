/*
 * Handles lifecycle events in one of two ways, chosen by c. In case 0 it passes each event's
 * target state to a NavControllerImpl and, when that controller's c is set, to every entry of its
 * f list. Any other c turns the h flag of a SavedStateRegistryImpl on at start and off at stop.
 */
package androidx.navigation.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.internal.SavedStateRegistryImpl

class d_2(@JvmField val d: Any, @JvmField val c: Int) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.c) {
            0 -> {
                d as NavControllerImpl
                d.r = event.targetState
                if (d.c != null) {
                    // Walks a copy of f. For example, ON_PAUSE gives each entry STARTED in both g
                    // and w.d before w.c() runs.
                    val reversedBackQueue = d.f.toMutableList()
                    for (backStackEntry in reversedBackQueue) {
                        val entry = backStackEntry.w
                        val backStackEntry = entry.a
                        backStackEntry.g = event.targetState
                        entry.d = event.targetState
                        entry.c()
                    }
                }
            }
            else -> {
                d as SavedStateRegistryImpl
                if (event == Lifecycle.Event.ON_START) {
                    d.h = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    d.h = false
                }
            }
        }
    }
}
