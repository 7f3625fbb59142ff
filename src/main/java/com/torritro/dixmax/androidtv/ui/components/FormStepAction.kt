package com.torritro.dixmax.androidtv.ui.components

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.isValidEmail
import com.torritro.dixmax.androidtv.core.helpers.notify

/**
 * Confirm handler for multi-step text entry forms.
 *
 * Mode 0: two-stage entry. [mainState] tells whether the second stage is active, [fieldState]
 * holds the typed text, [auxState] and [holder] keep the two collected values. Once both values
 * and the typed text are present, the pair is passed to [onComplete].
 *
 * Mode 1: four-step entry. [mainState] holds the typed text, [auxState] the current step,
 * [holder] the context and [fieldState] a map of the values per step. Step 1 must be a valid
 * e-mail address; at step 4 the four stored values are passed to [onComplete].
 */
class FormStepAction private constructor(
    val mode: Int,
    val mainState: MutableState<*>,
    val auxState: MutableState<*>,
    val holder: Any,
    val fieldState: MutableState<*>,
    val onComplete: Function<*>
) : () -> Unit {

    // Two-stage entry reporting both values as a pair
    constructor(
        mainState: MutableState<Boolean>,
        fieldState: MutableState<String>,
        auxState: MutableState<String>,
        holder: MutableState<String>,
        onComplete: (Pair<Any?, Any?>) -> Unit
    ) : this(0, mainState, auxState, holder, fieldState, onComplete)

    // Four-step entry with e-mail validation on the first step
    constructor(
        mainState: MutableState<String>,
        auxState: MutableIntState,
        holder: Context,
        fieldState: MutableState<Map<Int, String>>,
        onComplete: (Any, Any, Any, Any) -> Unit
    ) : this(1, mainState, auxState, holder, fieldState, onComplete)

    override fun invoke() {
        when (mode) {
            0 -> handleRegistrationStep()
            else -> handleLoginStep()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleRegistrationStep() {
        val first = holder as MutableState<Any?>
        val callback = onComplete as (Pair<Any?, Any?>) -> Unit
        val secondStage = mainState as MutableState<Any?>
        val input = fieldState as MutableState<Any?>
        val second = auxState as MutableState<Any?>

        // mainState must hold a Boolean and the other states CharSequences, or the casts throw
        // ClassCastException.
        val isRegistering = secondStage.value as Boolean

        if (!isRegistering) {
            val createEmail = input.value as CharSequence
            val pendingEmail = second.value as CharSequence

            // Empty input with no stored second value does nothing. If a second value exists, it
            // is put back into the field instead.
            if (createEmail.isEmpty()) {
                if (pendingEmail.isNotEmpty()) {
                    input.value = second.value
                } else {
                    return
                }
            } else {
                // Input typed while a second value exists is replaced by that value. Otherwise the
                // input becomes the first value and the field is cleared for the second stage.
                if (pendingEmail.isNotEmpty()) {
                    input.value = second.value
                } else {
                    first.value = input.value
                    input.value = ""
                }
            }

            secondStage.value = true
        } else {
            val nombre = input.value as CharSequence
            if (nombre.isEmpty()) return

            // The typed text stays in the field, which the completion check below needs.
            second.value = input.value
        }

        // On the clear-field path this cannot fire in the same call. On the restore path it fires
        // at once if a first value is already stored.
        if (secondStage.value as Boolean &&
            (first.value as CharSequence).isNotEmpty() &&
            (second.value as CharSequence).isNotEmpty() &&
            (input.value as CharSequence).isNotEmpty()) {
            callback(Pair(first.value, second.value))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleLoginStep() {
        val step = auxState as MutableIntState
        val context = holder as Context
        val callback = onComplete as (Any, Any, Any, Any) -> Unit
        val input = mainState as MutableState<Any?>
        val values = fieldState as MutableState<Any?>

        val emptyValue = ""
        // Empty input keeps the value already stored for this step, but the step still advances.
        if (input.value != "") {
            // Only step 1 is validated. Rejected input is neither stored nor advanced past.
            if (step.intValue == 1 && !isValidEmail(input.value as String)) {
                // String resource shown when the e-mail address is rejected
                notify(R.string.invalid_email, context)
                return
            }
            // A new map is assigned rather than mutating the one the state holds.
            val mutableMap = (values.value as Map<Int, Any?>).toMutableMap()
            mutableMap[step.intValue] = input.value
            values.value = mutableMap
        }

        // Step 4 never advances. If any of keys 1 to 4 is missing or empty, nothing happens and
        // the form stays here.
        if (step.intValue == 4) {
            val map = values.value as Map<Int, Any?>
            val email = map[1]
            val password = map[2]
            val pin = map[3]
            val fourthValue = map[4]
            if (email != null && email != "" &&
                password != null && password != "" &&
                pin != null && pin != "" &&
                fourthValue != null && fourthValue != "") {
                callback(email, password, pin, fourthValue)
            }
        } else {
            // Moving on pre-fills the field with any value stored for the next step, or "" if
            // none.
            step.intValue = step.intValue + 1
            val map = values.value as Map<Int, Any?>
            val nextValue = map[step.intValue] as String?
            input.value = nextValue ?: emptyValue
        }
    }
}
