/*
 * Runs one of many small zero-argument actions, picked by `index`, against a single stored
 * `receiver`. Each branch casts `receiver` to the type it needs, so pairing an index with a
 * receiver of another type throws ClassCastException when the action runs. Branches either return
 * a value (geometry, state values, a file, a deep link, a cache, a shader, serial descriptors) or
 * perform a side effect and return Unit. Indexes 17 and 20 build serial descriptors whose builder
 * actions are `IndexedFunction` instances created with indexes 19 and 21.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package androidx.compose.foundation.relocation

import android.app.RemoteAction
import android.webkit.WebChromeClient
import androidx.compose.foundation.lazy.staggeredgrid.IndexedFunction
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.ActionDispatcher0
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.navigation.NavDeepLink
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import com.torritro.dixmax.androidtv.DixMaxTVApp
import com.torritro.dixmax.androidtv.ui.components.legacy.NoTimeInfoDialogFragment
import com.torritro.dixmax.androidtv.ui.components.legacy.TasksInfoDialogFragment
import com.google.firebase.sessions.UuidGenerator
import java.io.File
import java.util.ArrayList
import kotlin.reflect.KType
import kotlin.text.substringAfterLast
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl

class IndexedAction(
    val receiver: Any?,
    val index: Int
) : Function0<Any?> {
    /**
     * Indexes 0 to 21 each have their own branch; every other value, negative ones included, falls
     * through to the `TasksInfoDialogFragment` branch at the end.
     */
    override fun invoke(): Any? = when (this.index) {
        0 -> (receiver as Rect)
        1 -> (receiver as TextContextMenuDataProvider).data()
        // Side-effect branches end in Unit so that `invoke` still yields a definite value.
        2 -> {
            (receiver as TextContextMenuSession).close()
            Unit
        }
        3 -> {
            TextClassificationHelperApi28.a((receiver as RemoteAction).getActionIntent())
            Unit
        }
        4 -> {
            (receiver as AndroidRippleNode).invalidateDraw()
            Unit
        }
        // Collapses the producer's value to two levels: 1.0 or more gives 1.0f, anything lower
        // (for example 0.99) gives 0.3f.
        5 -> if ((receiver as FloatProducer).invoke() >= 1.0f) {
            1.0f
        } else {
            .3f
        }
        6 -> receiver as TextForegroundStyle?
        7 -> {
            val file = (receiver as ActionDispatcher0).invoke() as File
            // The extension is the text after the last dot, or "" when there is none;
            // "settings.preferences_pb" passes, while a name with no dot fails the check with
            // IllegalStateException.
            check(file.name.substringAfterLast('.', "") == "preferences_pb") {
                "File extension for file: $file does not match required extension for" +
                        " Preferences file: preferences_pb"
            }
            file.absoluteFile
        }
        // Builds a deep link whose URI pattern is the receiver string.
        8 -> NavDeepLink.Builder().apply {
            setUriPattern(receiver as String)
        }.build()
        9 -> {
            val owner = receiver as SavedStateRegistryOwner
            // Registers a `Recreator` for the owner as an observer on the owner's own lifecycle.
            owner.lifecycle.addObserver(Recreator(owner))
            Unit
        }
        10 -> {
            // Each call builds a new `SimpleCache` on the same "media_cache" folder; `SimpleCache`
            // refuses a second live instance on one directory, so this branch fits a single
            // one-time initialisation.
            val context = receiver as DixMaxTVApp
            // Directorio para almacenar la caché del reproductor
            val cacheDirectory = File(context.cacheDir, "media_cache")
            // Configuración del caché usando ExoPlayer
            SimpleCache(
                cacheDirectory,
                LeastRecentlyUsedCacheEvictor(),
                StandaloneDatabaseProvider(context.applicationContext))
        }
        11 -> (receiver as MutableFloatState).floatValue
        // Every call asks the generator for a new UUID and returns its string form.
        12 -> (receiver as UuidGenerator).next().toString()
        13 -> {
            (receiver as WebChromeClient.CustomViewCallback).onCustomViewHidden()
            Unit
        }
        14 -> {
            val span = receiver as ShaderBrushSpan
            // An unspecified size or one with zero area (for example 0 by 10) yields null instead
            // of a shader.
            if (span.size.isUnspecified || span.size.isEmpty()) {
                null
            } else {
                span.shaderBrush.createShader(span.size)
            }
        }
        15 -> (receiver as Array<*>).iterator()
        16 -> receiver
        17 -> (receiver as PolymorphicSerializer<*>).let {
            // Builds an OPEN polymorphic descriptor with its builder action taken from
            // `IndexedFunction(it, 19)`, then ties it to the serializer's base class through
            // `withContext`.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builderAction = IndexedFunction(it, 19) as ClassSerialDescriptorBuilder.() -> Unit
            ).withContext(it.baseClass)
        }
        // The list's first element must be a `KType`; an empty list throws
        // IndexOutOfBoundsException.
        18 -> ((receiver as ArrayList<*>)[0] as KType).classifier
        19 -> (receiver as SerialDescriptorImpl).let {
            // The hash is derived from the descriptor's type-parameter descriptors.
            it.hashCodeImpl(it.typeParametersDescriptors)
        }
        20 -> (receiver as ObjectSerializer<*>).let {
            buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                builderAction = IndexedFunction(it, 21) as ClassSerialDescriptorBuilder.() -> Unit
            )
        }
        21 -> {
            // Calls `S(false, false)`, then the dismiss callback only if one is set.
            val fragment = receiver as NoTimeInfoDialogFragment // Referencia al fragment
            fragment.S(false, false)
            fragment.onDismiss?.invoke()
            Unit
        }
        else -> {
            // Same steps as index 21, applied to the other dialog fragment type.
            val fragment = receiver as TasksInfoDialogFragment // Referencia al fragment
            fragment.S(false, false)
            fragment.onDismiss?.invoke()
            Unit
        }
    }
}
