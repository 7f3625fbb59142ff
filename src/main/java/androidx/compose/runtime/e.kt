/*
 * Orders Invalidation values by ascending b, using b's own compareTo.
 */
package androidx.compose.runtime

public class e : Comparator<Invalidation> {
    override fun compare(first: Invalidation, second: Invalidation): Int =
        first.b.compareTo(second.b)
}
