/*
 * Each instance is a one-argument function whose branch is fixed by c when it is built. Case 0
 * makes a saved-state view model from creation extras, case 1 sets a flag on a nav options
 * builder, and the other cases take a destination. The argument is cast without a check, so a
 * value of the wrong type throws ClassCastException.
 */
package androidx.navigation.internal

import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder

class b(@JvmField val c: Int) : Function1<Any?, Any?> {
    override fun invoke(`p`: Any?): Any? {
        when (this.c) {
            0 -> {
                val withCreationCallback = `p` as CreationExtras
                return NavBackStackEntryImpl.SavedStateViewModel(SavedStateHandleSupport.a(withCreationCallback))
            }
            1 -> {
                val navOptions = `p` as NavOptionsBuilder
                navOptions.c = true
                // Returns Unit because the builder is changed in place.
                return Unit
            }
            2 -> {
                val destination = `p` as NavDestination
                val parent = destination.f
                // Cases 2 and 3 are identical: f comes back only when its u.c equals the
                // destination's d.d, and otherwise the result is null.
                if (parent == null) return null
                return if (parent.u.c != destination.d.d) null else parent
            }
            3 -> {
                val destination = `p` as NavDestination
                val parent = destination.f
                if (parent == null) return null
                return if (parent.u.c != destination.d.d) null else parent
            }
            else -> {
                val destination = `p` as NavDestination
                val destId = destination.d.d
                return destId
            }
        }
    }
}
