/*
 * Holds static helpers shared by other code, with no fields of their own. They cover string
 * builders that append several values in a fixed order, groups of five Int values each passed to
 * one function, and small integer arithmetic for sizes and hash steps. Others are wrappers that
 * assemble a Color, a FieldDescriptor, a ListenableFuture, a Format or a property reference. The
 * one helper with real branching is w, which releases a resource by its runtime type and can block
 * while an executor terminates.
 */
package androidx.compose.runtime

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Format
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.extractor.TrackOutput
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Border

import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.math.max

import kotlinx.coroutines.Deferred

/**
 * Shared helper routines.
 */
public abstract class h {
    public companion object {
        @JvmStatic
        public fun A(builder: StringBuilder, first: Int, separator: String?, second: Int, suffix: String?) {
            builder.append(first)
            builder.append(separator)
            builder.append(second)
            builder.append(suffix)
        }

        @JvmStatic
        public fun B(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }

        @JvmStatic
        public fun C(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            Util.H(first)
            Util.H(second)
            Util.H(third)
            Util.H(fourth)
            Util.H(fifth)
        }

        @JvmStatic
        public fun a(value: Int, first: Int, second: Int): Int {
            return zzlm.B(value) + first + second
        }

        @JvmStatic
        public fun b(value: Int, first: Int, second: Int, third: Int): Int {
            return zzlm.B(value) + first + second + third
        }

        @JvmStatic
        public fun c(value: Int, multiplier: Int, divisor: Int, offset: Int, minimum: Int): Int {
            return max(value * multiplier / divisor + offset, minimum)
        }

        @JvmStatic
        public fun d(shape: Shape, offset: Int, multiplier: Int): Int {
            return (shape.hashCode() + offset) * multiplier
        }

        @JvmStatic
        public fun e(border: Border, offset: Int, multiplier: Int): Int {
            return (border.hashCode() + offset) * multiplier
        }

        @JvmStatic
        public fun f(alpha: Float): Color {
            val color = Color.c(alpha, Color.b)
            return Color(color)
        }

        @JvmStatic
        public fun g(deferred: Deferred<*>): ListenableFuture<*> {
            return CallbackToFutureAdapter.a(a_2(deferred))
        }

        @JvmStatic
        public fun h(protobuf: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
            val annotation = protobuf.a()
            if (builder.b == null) {
                builder.b = HashMap()
            }
            builder.b.put(annotation.annotationClass.java, annotation)
            return FieldDescriptor(
                builder.a,
                if (builder.b == null) Collections.EMPTY_MAP else Collections.unmodifiableMap(HashMap(builder.b))
            )
        }

        @JvmStatic
        public fun i(key: zzbk, value: Int, list: ArrayList<Any?>, index: Int): Any? {
            zzh.a(key.name, value, list)
            return list[index]
        }

        @JvmStatic
        public fun j(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.z())
            return builder.toString()
        }

        @JvmStatic
        public fun k(value: Any?, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        public fun l(prefix: String, value: Int, suffix: String?): String {
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        public fun m(prefix: String, value: Long): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        public fun n(first: String?, second: String?, third: String?): String {
            return "$first$second$third"
        }

        @JvmStatic
        public fun o(prefix: String, builder: StringBuilder?): String {
            return StringBuilder(prefix).append(builder as Any?).toString()
        }

        @JvmStatic
        public fun p(first: String?, second: String?): StringBuilder {
            return StringBuilder().append(first).append(second)
        }

        @JvmStatic
        public fun q(message: String?): KotlinNothingValueException {
            InlineClassHelperKt.c(message)
            return KotlinNothingValueException()
        }

        @JvmStatic
        public fun r(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: ReflectionFactory
        ): MutablePropertyReference1Impl {
            return MutablePropertyReference1Impl(owner, name, signature, flags)
        }

        @JvmStatic
        public fun s(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            Key_androidKt.a(first)
            Key_androidKt.a(second)
            Key_androidKt.a(third)
            Key_androidKt.a(fourth)
            Key_androidKt.a(fifth)
        }

        @JvmStatic
        public fun t(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        @JvmStatic
        public fun u(composer: Composer, content: ComposableLambdaImpl, target: Composer?, changed: Int?, key: Int) {
            content.invoke(SkippableUpdater(composer), target, changed)
            composer.f(key)
        }

        @JvmStatic
        public fun v(builder: Format.Builder, output: TrackOutput) {
            // The Format is built from the builder's state at call time.
            output.d(Format(builder))
        }

        /**
         * Releases a closeable, executor or Android resource; throws for any other kind of object.
         */
        @JvmStatic
        public fun w(resource: Any?) {
            // Types are tested in a fixed order and the first match wins; null or any unlisted
            // type reaches the IllegalArgumentException at the end.
            if (resource is AutoCloseable) {
                resource.close()
                return
            }
            if (resource is ExecutorService) {
                // The common ForkJoinPool is left running.
                if (resource !== ForkJoinPool.commonPool()) {
                    var terminated = resource.isTerminated
                    if (!terminated) {
                        resource.shutdown()
                        var interrupted = false
                        // Waits in one-day steps until terminated; the first interrupt triggers
                        // shutdownNow, and later interrupts are absorbed while waiting goes on.
                        while (!terminated) {
                            try {
                                terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    resource.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // Catching InterruptedException clears the thread's flag, so it is set
                            // again once waiting ends.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
                return
            }
            if (resource is TypedArray) {
                resource.recycle()
                return
            }
            if (resource is MediaMetadataRetriever) {
                resource.release()
                return
            }
            if (resource !is MediaDrm) {
                throw IllegalArgumentException()
            }
            resource.release()
        }

        @JvmStatic
        public fun x(prefix: String, value: Int, tag: String?) {
            // Logs prefix plus value through Log.g under tag; z does the same for a String value.
            Log.g(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        public fun y(name: String?, value: Any?, list: ArrayList<Any?>) {
            list.add(Pair(name, value))
        }

        @JvmStatic
        public fun z(prefix: String, value: String?, tag: String?) {
            Log.g(tag, StringBuilder(prefix).append(value).toString())
        }
    }
}
