/*
 * Runs one of three no-argument actions chosen by c on d. Case 0 turns the controller's back
 * callback on only when g is set and more than one non-graph entry is stacked. Case 1 builds a
 * NavInflater, and other cases return the entry's w.b().
 */
package androidx.navigation

import androidx.activity.OnBackPressedCallback

class a_2(@JvmField val d: Any?, @JvmField val c: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (c) {
            0 -> {
                val navController = d as NavController
                val callback: OnBackPressedCallback = navController.f
                var enabled = false
                if (navController.g) {
                    // only entries that are not graphs count as back stack entries
                    val count = navController.b.f.count { (it as NavBackStackEntry).d !is NavGraph }
                    // A graph plus one screen counts as 1, so the callback stays disabled; two
                    // screens count as 2 and turn it on.
                    if (count > 1) {
                        enabled = true
                    }
                }
                callback.f(enabled)
                return Unit
            }
            1 -> {
                d as NavController
                return NavInflater()
            }
            else -> return (d as NavBackStackEntry).w.b()
        }
    }
}
