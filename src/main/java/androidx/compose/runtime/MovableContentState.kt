/*
 * Extracts movable content from the slot table a. Method b narrows the references to those whose
 * anchor e passes table.k, then orders them by the key from g_2 mode 2. It then moves one writer
 * through the table and stores what ComposerKt.e returns for each reference. The writer is
 * finished with e(true) only after every reference succeeds; any throwable finishes it with
 * e(false) and is rethrown.
 */
package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.collection.ObjectList
import androidx.collection.ScatterMapKt

@InternalComposeApi
public class MovableContentState(@JvmField public val a: SlotTable) {

    /**
     * Inserts the movable content of the given references into this state's slot table and
     * returns the resulting map from each reference to its extracted state.
     */
    public fun b(applier: Applier<*>, references: ObjectList<*>): MutableScatterMap<Any?, Any?> {
        val table = a
        var list: ObjectList<*> = references

        // Keep only the references whose anchors belong to this slot table
        val content = references.a
        val size = references.b
        // A copy is built only at the first reference that fails table.k; when all pass, the
        // caller's list is kept and nothing is allocated.
        for (index in 0 until size) {
            if (!table.k((content[index] as MovableContentStateReference).e)) {
                val filtered = MutableObjectList<Any?>()
                val elements = references.a
                val count = references.b
                // The copy re-tests every element from the start and keeps their order; e.g. pass,
                // fail, pass yields a two-element list.
                for (position in 0 until count) {
                    val element = elements[position]
                    if (table.k((element as MovableContentStateReference).e)) {
                        filtered.g(element)
                    }
                }
                list = filtered
                break
            }
        }

        // Sort the references by anchor position, but only when they are out of order
        val selector = g_2(this, 2)
        if (list.b > 1) {
            @Suppress("UNCHECKED_CAST")
            var previous = selector.invoke(list.b(0)) as Comparable<Any?>
            val count = list.b
            for (position in 1 until count) {
                @Suppress("UNCHECKED_CAST")
                val current = selector.invoke(list.b(position)) as Comparable<Any?>
                // One descending pair makes a copy that is then fully sorted; e.g. keys 3, 5, 4
                // become 3, 4, 5, while 3, 4, 5 is kept as is.
                if (previous.compareTo(current) > 0) {
                    val copy = MutableObjectList<Any?>(list.b)
                    val elements = list.a
                    val total = list.b
                    for (index in 0 until total) {
                        copy.g(elements[index])
                    }
                    val view = copy.i()
                    if (view.size > 1) {
                        view.sortWith(compareBy { selector.invoke(it) as Comparable<*>? })
                    }
                    list = copy
                    break
                }
                previous = current
            }
        }

        // With nothing left after filtering, ScatterMapKt.b is returned and the table is never
        // opened for writing.
        if (list.d()) {
            @Suppress("UNCHECKED_CAST")
            return ScatterMapKt.b as MutableScatterMap<Any?, Any?>
        }

        val map = MutableScatterMap<Any?, Any?>()
        val writer = table.j()
        try {
            val elements = list.a
            val count = list.b
            for (index in 0 until count) {
                val reference = elements[index] as MovableContentStateReference
                val anchorIndex = writer.c(reference.e)
                val parent = writer.F(anchorIndex, writer.b)
                a(writer, parent)
                a(writer, parent)
                // Move the writer down to the parent group of the anchor
                var current = writer.t
                // current is re-read from writer.t after every step; Q is taken when parent falls
                // inside current's span, M otherwise. E.g. current 10 with t(10) = 6 spans to 16,
                // so parent 12 takes Q and parent 20 takes M.
                while (current != parent && current != writer.u) {
                    if (parent < writer.t(current) + current) {
                        writer.Q()
                    } else {
                        writer.M()
                    }
                    current = writer.t
                }
                if (current != parent) {
                    ComposerKt.c("Unexpected slot table structure")
                }
                writer.Q()
                // The argument is the anchor's offset from writer.t; e.g. anchorIndex 15 with t at
                // 13 gives 2.
                writer.a(anchorIndex - writer.t)
                map.n(reference, ComposerKt.e(reference.c, reference, writer, applier))
            }
            // Int.MAX_VALUE makes the helper's u <= index test true for any u, so its loop runs
            // until v drops below zero.
            a(writer, Int.MAX_VALUE)
        } catch (e: Throwable) {
            writer.e(false)
            throw e
        }
        writer.e(true)
        return map
    }

    public companion object {
        /**
         * Closes the writer's open groups while they end at or before [index].
         */
        @JvmStatic
        public fun a(writer: SlotWriter, index: Int) {
            // Both conditions are re-read after each N and j pair; a negative v from the start
            // means nothing runs.
            while (writer.v >= 0 && writer.u <= index) {
                writer.N()
                writer.j()
            }
        }
    }
}
