/*
 * Bundles eight deferred actions behind one no-argument function type. The constructor captures d,
 * f and the selector c, and invoke casts d and f to whatever the chosen branch expects, so a
 * mismatched pairing fails with ClassCastException. Mode 2 searches a composer's slot table for
 * the first group whose node or slot holds f, then joins a trace for that spot with composer.l0().
 * The other branches each make one or two calls: composition work, shared preferences, a data
 * store file name, navigation, an enum descriptor, and, for any c above 7, a map from JSON names
 * to element indices.
 */
package androidx.compose.runtime

import android.content.Context

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.datastore.DataStoreFile
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator

import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationRoutes

import kotlin.collections.CollectionsKt
import kotlin.collections.MapsKt

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonNamesMapKt

/**
 * Runs one of several small actions, selected by [c], on the captured values [d] and [f].
 */
public class d_2(
    @JvmField public val d: Any?,
    @JvmField public val c: Int,
    @JvmField public val f: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (c) {
            0 -> {
                val composer = d as ComposerImpl
                val reference = f as MovableContentStateReference
                composer.j0(reference.a, reference.g, reference.b, true)
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val set = d as MutableScatterSet<Any?>
                val composition = f as ControlledComposition
                set.forEach { element ->
                    composition.s(element)
                }
                Unit
            }
            2 -> {
                val composer = (d as CompositionErrorContextImpl).c
                val table = composer.c
                // When composer.C is false no reader is opened and the result is empty; the flag
                // is checked again before the trace is built.
                if (!composer.C) {
                    return emptyList<Any?>()
                }
                var location: ObjectLocation? = null
                val reader = table.f()
                try {
                    // Find the first group whose node or slots hold the object
                    var group = 0
                    // Groups are scanned in index order, node before slots, so the first match
                    // wins; matching uses identity, and a RememberObserverHolder matches when its
                    // a is f.
                    search@ while (group < table.d) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            if (node === f || (node as? RememberObserverHolder)?.a === f) {
                                location = ObjectLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val slotStart = SlotTableKt.c(group, groups)
                        val next = group + 1
                        // A group's slots end where the next group's begin, read at groups[next *
                        // 5 + 4]; e.g. for group 2 that is groups[19]. When next reaches reader.c,
                        // reader.e is used as the end instead.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val value = reader.h(group, slot)
                            if (value === f || (value as? RememberObserverHolder)?.a === f) {
                                location = ObjectLocation(group, slot)
                                break@search
                            }
                        }
                        group++
                    }
                } finally {
                    reader.c()
                }
                val found = location ?: return emptyList<Any?>()
                val groupIndex = found.a
                val slotIndex = found.b
                val trace: Collection<Any?> = if (!composer.C) {
                    emptyList()
                } else {
                    val traceReader = table.f()
                    try {
                        // A second reader is opened for the trace builder and closed in its own
                        // finally, since the first one is already closed.
                        ComposeStackTraceBuilderKt.c(traceReader, groupIndex, slotIndex)
                    } finally {
                        traceReader.c()
                    }
                }
                CollectionsKt.L(trace, composer.l0())
            }
            3 -> {
                (d as Context).getSharedPreferences(f as String, Context.MODE_PRIVATE)
            }
            4 -> {
                val context = d as Context?
                val delegate = f as PreferenceDataStoreSingletonDelegate
                val name = delegate.a
                // context!! throws when d is null; the file name is the delegate's a plus
                // .preferences_pb, e.g. settings gives settings.preferences_pb.
                DataStoreFile.a(context!!, name + ".preferences_pb")
            }
            5 -> {
                (d as DialogNavigator).e(f as NavBackStackEntry, false)
                Unit
            }
            6 -> {
                (d as NavViewModel).scheduleNavigation((f as NavigationRoutes).a)
                Unit
            }
            7 -> {
                val serializer = d as EnumSerializer<*>
                val serialName = f as String
                val values = serializer.a
                // The descriptor is sized to the constant count and receives each constant's name
                // in the order of serializer.a, with false passed to k.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                descriptor
            }
            else -> {
                val descriptor = d as SerialDescriptor
                val json = f as Json
                val map = LinkedHashMap<Any?, Any?>()
                JsonNamesMapKt.e(descriptor, json)
                val count = descriptor.f()
                for (index in 0 until count) {
                    val annotations = descriptor.h(index)
                    val jsonNames = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is JsonNames) {
                            jsonNames.add(annotation)
                        }
                    }
                    // Only an element with exactly one JsonNames annotation contributes, and each
                    // of its names maps to the element index; e.g. names id and uid on element 2
                    // map both to 2. A name repeated on a later element keeps the later index.
                    val single = (if (jsonNames.size == 1) jsonNames[0] else null) as JsonNames?
                    single?.names?.forEach { name -> map[name] = index }
                }
                // With no names found, the result comes from MapsKt.b() rather than the new map.
                if (map.isEmpty()) MapsKt.b() else map
            }
        }
    }
}
