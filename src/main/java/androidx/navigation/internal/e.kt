/*
 * A predicate that is true when the string argument is absent from d.b(). Both values of c test
 * the same way, and an argument that is not a string throws.
 */
package androidx.navigation.internal

import androidx.navigation.NavDeepLink

class e(@JvmField val d: NavDeepLink, @JvmField val c: Int) :
    Function1<Any?, Boolean> {
    override fun invoke(`p`: Any?): Boolean {
        val args = `p` as String
        val contains =
            when (this.c) {
                0 ->
                    this.d.b().contains(args)
                else -> this.d.b().contains(args)
            }

        return !contains
    }
}
