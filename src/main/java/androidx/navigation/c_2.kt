/*
 * Tests whether a key is missing. Case 0 checks the captured Bundle, and other cases check the
 * Bundle held in the Ref, where a null element counts as missing.
 */
package androidx.navigation

import android.os.Bundle

import kotlin.jvm.internal.Ref

class c_2(@JvmField val d: Any?, @JvmField val c: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (c) {
            0 -> {
                val bundle = d as Bundle
                val argName = o as String
                return !bundle.containsKey(argName)
            }
            else -> {
                val ref = d as Ref.ObjectRef<*>
                val key = o as String
                val element = ref.element
                return !(element != null && (element as Bundle).containsKey(key))
            }
        }
    }
}
