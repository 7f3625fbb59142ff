/*
 * Bundles many unrelated one-argument operations in one function class and picks the branch from c
 * on each call. The branches cover context unwrapping, navigation option builders, view-model
 * factories, kotlinx serializer lookup, coroutine-context filtering and a DataStore corruption
 * handler. Nested builder lambdas are new instances with another case number, so cases 15 and 18
 * depend on cases 16 and 19. An argument of the wrong type fails with ClassCastException.
 */
package androidx.navigation

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.Log

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.compose.ComposeNavigator
import androidx.savedstate.serialization.serializers.MutableStateFlowSerializer
import androidx.savedstate.serialization.serializers.SparseArraySerializer

import coil.compose.AsyncImagePainter

import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.google.firebase.sessions.settings.SessionConfigsSerializer

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.internal.PlatformKt

class b(@JvmField val c: Int) : Function1<Any?, Any?> {

    /**
     * Any TypeReference yields case 21, so this instance renders each type projection as a star;
     * the reference itself is not kept.
     */
    constructor(reference: TypeReference) : this(21)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (c) {
            0 -> {
                val context = o as Context
                // Peels off one wrapper layer; a context that is not a ContextWrapper gives null.
                return if (context is ContextWrapper) context.baseContext else null
            }
            1 -> {
                o as CreationExtras
                return NavControllerViewModel()
            }
            2 -> return (o as NavDestination).f
            3 -> {
                val destination = o as NavDestination
                // Only graphs answer: u is asked for the destination at the graph's own c, and any
                // other destination gives null.
                if (destination is NavGraph) {
                    val graphImpl = destination.u
                    return graphImpl.a(graphImpl.c)
                }
                return null
            }
            4 -> {
                (o as NavOptionsBuilder).b = true
                return Unit
            }
            5 -> return BackStackEntryIdViewModel(SavedStateHandleSupport.a(o as CreationExtras))
            6 -> return (o as NavBackStackEntry).u
            7 -> {
                val scope = o as AnimatedContentTransitionScope<*>
                // The entry's destination must be a ComposeNavigator.Destination or this cast
                // throws; the branch always returns null.
                val destination = (scope.c() as NavBackStackEntry).d as ComposeNavigator.Destination
                // walks the destination's parent chain; the entries are not used
                for (ancestor in NavDestination.Companion.b(destination)) {
                }
                return null
            }
            8 -> {
                val list = o as List<*>
                // Only the first element is used as the value serializer; an empty list makes
                // first() throw NoSuchElementException.
                return MutableStateFlowSerializer(list.first() as KSerializer<Any?>)
            }
            9 -> {
                val list = o as List<*>
                return SparseArraySerializer(list.first() as KSerializer<Any?>)
            }
            10 -> {
                val context = o as Context
                // Lists the activities that accept PROCESS_TEXT for plain text, then filters them
                // in their original order.
                val activities = context.packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0
                )
                val result = ArrayList<ResolveInfo>(activities.size)
                for (i in 0 until activities.size) {
                    val info = activities[i]
                    // Entries from this app's own package are kept without checks. Foreign ones
                    // must be exported, and a declared permission must be granted
                    // (checkSelfPermission returns 0). A foreign unexported activity is dropped; a
                    // foreign exported one with no permission is kept.
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        if (permission != null && context.checkSelfPermission(permission) != 0) {
                            continue
                        }
                    }
                    result.add(info)
                }
                return result
            }
            11 -> return o as AsyncImagePainter.State
            12 -> return ProfileViewModel.applyFlagUpdate(o as Boolean)
            13 -> return ProfileViewModel.applyFlagChange(o as Boolean)
            14 -> {
                o as Boolean
                return Unit
            }
            15 -> {
                val builder = o as NavOptionsBuilder
                // Pops up to the "home" route, configured by a new case-16 instance that sets the
                // PopUpToBuilder's a flag.
                builder.a("home", b(16))
                return Unit
            }
            16 -> {
                (o as PopUpToBuilder).a = true
                return Unit
            }
            17 -> {
                o as String
                return Unit
            }
            18 -> {
                val builder = o as NavOptionsBuilder
                builder.a("home", b(19))
                // Same "home" pop-up as case 15, but configured by case 19, and it also sets the
                // builder's c and b flags.
                builder.c = true
                builder.b = true
                return Unit
            }
            19 -> {
                (o as PopUpToBuilder).b = true
                return Unit
            }
            20 -> {
                val e = o as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", e)
                // A corrupt DataStore does not throw: the exception is logged and
                // SessionConfigsSerializer.b is returned as the result.
                return SessionConfigsSerializer.b
            }
            21 -> {
                o as KTypeProjection
                return "*"
            }
            // Case 22 is a null test; case 23 throws on every call.
            22 -> return o == null
            23 -> throw NullPointerException()
            24 -> {
                val element = o as CoroutineContext.Element
                // The safe cast turns any context element that is not a CoroutineDispatcher into
                // null.
                return element as? CoroutineDispatcher
            }
            25 -> {
                val element = o as CoroutineContext.Element
                return element as? ExecutorCoroutineDispatcher
            }
            26 -> {
                val kClass = o as KClass<Any>
                val serializer = SerializersKt.b(kClass)
                if (serializer == null) {
                    // When no serializer is found, a PolymorphicSerializer is built only if
                    // PlatformKt.c accepts the class; otherwise the result is null.
                    return if (PlatformKt.c(kClass)) PolymorphicSerializer(kClass) else null
                }
                return serializer
            }
            else -> {
                val kClass = o as KClass<Any>
                var serializer: KSerializer<Any>? = SerializersKt.b(kClass)
                if (serializer == null) {
                    serializer = if (PlatformKt.c(kClass)) PolymorphicSerializer(kClass) else null
                }
                // Same lookup as case 26, with the found serializer passed through
                // BuiltinSerializersKt.c; a failed lookup still gives null.
                return if (serializer != null) BuiltinSerializersKt.c(serializer) else null
            }
        }
    }
}
