/*
 * A predicate that is true when d.m_2 has no key equal to the destination's d.d. Both values of c
 * run the same test, and an argument that is not a destination throws.
 */
package androidx.navigation.internal

import androidx.navigation.NavDestination

class c_2(@JvmField val d: NavControllerImpl, @JvmField val c: Int) :
    Function1<Any?, Boolean> {
    override fun invoke(`p`: Any?): Boolean {
        val destination = `p` as NavDestination
        val isInBackStack =
            when (this.c) {
                0 -> this.d.m_2.containsKey(destination.d.d)
                else -> this.d.m_2.containsKey(destination.d.d)
            }

        return !isInBackStack
    }
}
