/*
 * Float state whose value property reads through c and writes through q, which by default forwards
 * to h.
 */
package androidx.compose.runtime

@Stable
public interface MutableFloatState : FloatState, MutableState<Float> {
    public fun q(value: Float) {
        h(value)
    }

    override var value: Float
        get() = c()
        set(value) {
            q(value)
        }

    override fun c(): Float

    public fun h(value: Float)
}
