/*
 * A no-argument function over a captured list: ids 0 and 1 return its third element cast to Int,
 * and any other id returns the classifier of its first element cast to KType.
 */
package androidx.compose.material3.carousel

import kotlin.reflect.KType

class CarouselArgSupplier(
    @JvmField val id: Int,
    @JvmField val args: List<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                return args[2] as Int
            }
            1 -> {
                return args[2] as Int
            }
            2 -> {
                return (args[0] as KType).classifier
            }
            else -> {
                return (args[0] as KType).classifier
            }
        }
    }
}
