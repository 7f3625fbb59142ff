/*
 * Int state whose value property reads through e and writes through p, which by default forwards
 * to i.
 */
package androidx.compose.runtime

@Stable
public interface MutableIntState : IntState, MutableState<Int> {
    public fun p(value: Int) {
        i(value)
    }

    override var value: Int
        get() = e()
        set(value) {
            p(value)
        }

    override fun e(): Int

    public fun i(value: Int)
}
