/*
 * Runs one of several zero-argument actions, picked by `index`, using a receiver and two extra
 * operands, `first` and `second`. Most branches update Compose state holders: flags, a counter, a
 * four-character code entry and a profile PIN choice. Other branches navigate or assemble a list
 * of Compose stack-trace frames from a slot writer and an error context. A mismatched operand type
 * throws ClassCastException when the action runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.compose.foundation.relocation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UserProfile

class MultiAction(
    val receiver: Any?,
    val index: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    override fun invoke(): Any? = when (this.index) {
        // A null rect from `v2` skips the call on `D`.
        0 -> (receiver as BringIntoViewResponderNode).let {
            BringIntoViewResponderNode.v2(it,
                first as NodeCoordinator, second as () -> Rect?)?.let { rect -> it.D.N0(rect) }
        }
        // Acts only while the flag is true: it copies `second` into `first`, then clears the flag,
        // so one raised flag causes one copy.
        1 -> (receiver as MutableState<Boolean>).value.let {
            if(it) { (first as MutableState<String?>).value = (second as State<String?>).value
                (receiver as MutableState<Boolean>).value = false }
        }
        // Leaves the counter alone at 1; otherwise, for example from 3, it drops to 2 and `first`
        // gets map entry 2, or "" when that key is missing or null.
        2 -> {
            (receiver as MutableIntState).intValue.takeIf { it != 1 }?.let {
                (receiver as MutableIntState).intValue -= 1
                (first as MutableState<String>).value = (second as State<Map<Int, *>>)
                    .value[(receiver as MutableIntState).intValue] as String? ?: ""
            }
            Unit
        }
        3 -> {
            // "←" removes the last character if there is one; any other key is appended only while
            // fewer than 4 characters are held, so keys after the fourth are ignored.
            when {
                (receiver as String) == "←" -> {
                    if ((second as MutableState<String>).value.isNotEmpty()) {
                        (second as MutableState<String>).value = (second as MutableState<String>).value.dropLast(1)
                    }
                }
                (second as MutableState<String>).value.length < 4 -> {
                    (second as MutableState<String>).value += receiver as String
                    // The callback fires once, at the moment the text reaches exactly 4
                    // characters, for example "123" plus "4" gives "1234".
                    if ((second as MutableState<String>).value.length == 4) {
                        (first as ((String) -> Unit))((second as MutableState<String>).value)
                    }
                }
            }
            Unit
        }
        4 -> {
            val context = receiver as Context
            val showCreatePinDialog = first as MutableState<Boolean>
            // `!!` throws NullPointerException when no profile is held.
            val profile = (second as MutableState<UserProfile?>).value!!

            // Verificación de si el perfil es el principal
            if (profile.isMainProfile()) {
                // Mostrar mensaje informativo para perfiles principales
                Toast.makeText(context, R.string.main_profile_cannot_have_pin, Toast.LENGTH_SHORT).show()
            } else {
                // Mostrar diálogo para crear PIN para otros perfiles
                showCreatePinDialog.value = true
            }
        }
        // Clears both flags before navigating to the "episodes" route.
        5 -> {
            (receiver as MutableState<Boolean>).value = false
            (first as MutableState<Boolean>).value = false
            (second as NavHostController).navigate("episodes")
        }
        else -> (receiver as Anchor?).let { anchor ->
            (first as SlotWriter).apply {
                // With a null anchor the writer is used unchanged.
                anchor?.let { target -> a(c(target) - t)  /* Mover al ancla */ }
            }.let { slots ->
                ComposeStackTraceBuilderKt.a(slots, null, slots.t, null)
            }.let { frames ->
                val firstFrame = frames.firstOrNull()
                // An empty frame list leaves the key null.
                val lastSourceKey = firstFrame?.b

                (second as OperationErrorContext).f(lastSourceKey).let { parentFrames ->
                    if (lastSourceKey == null || parentFrames.isEmpty()) parentFrames else {
                        // When a key and parent frames both exist, the first parent frame is
                        // replaced by one that keeps its `a` and carries the key; the result is
                        // the writer frames followed by the parent frames.
                        listOf(ComposeStackTraceFrame(parentFrames.first().a, lastSourceKey)) +
                                parentFrames.drop(1)
                    }
                }.let { parentFrames -> frames + parentFrames }
            }
        }
    }
}
