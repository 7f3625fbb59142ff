/*
 * Tests both FormStepAction forms behind the login and register keyboards' submit key. The login
 * form shares the isPassword flag, the typed text, and the password and e-mail states. It sends
 * the e-mail and password as a pair. The register form shares the typed text, a step counter
 * starting at 1, and a map of values. It passes four values to a callback. Each test types into
 * text, calls submit() and checks the shared state, the toast and the callback's arguments.
 */
package com.torritro.dixmax.androidtv.ui.components

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.torritro.dixmax.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The submit key of the login and register keyboards: what each step keeps and what reaches the
 * login or register call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // until DixMaxTVApp compiles
class FormStepActionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun loginSubmitsTheEmailTypedFirstWithThePassword() {
        val isPassword = mutableStateOf(false)
        val text = mutableStateOf("")
        val password = mutableStateOf("")
        val email = mutableStateOf("")
        var submitted: Pair<Any?, Any?>? = null
        // The callback receives the (e-mail, password) pair; submit() is then called like a
        // function for each key press.
        val submit = FormStepAction(isPassword, text, password, email) { submitted = it }

        text.value = "ana@example.com"
        submit()
        // The e-mail step clears the typed text and switches isPassword on.
        assertEquals("the e-mail step moves on to an empty password field", "" to true, text.value to isPassword.value)
        submit()
        // An empty password leaves the callback uncalled, so submitted stays null.
        assertNull("an empty password is not submitted", submitted)
        text.value = "ana12345"
        submit()
        // The e-mail kept from the first step is paired with the password typed last.
        assertEquals("ana@example.com" to "ana12345", submitted)
    }

    @Test
    fun registerRefusesAMalformedEmailThenPassesTheFourValuesInOrder() {
        val text = mutableStateOf("")
        val step = mutableIntStateOf(1)
        val values = mutableStateOf(mapOf<Int, String>())
        var submitted: List<Any>? = null
        // The step counter starts at 1, the e-mail step.
        val submit = FormStepAction(text, step, context, values) { a, b, c, d -> submitted = listOf(a, b, c, d) }

        text.value = "not-an-email"
        submit()
        // A malformed e-mail keeps the step at 1 and shows the invalid-email toast.
        assertEquals(1, step.intValue)
        assertEquals(context.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast())

        // Four submits take the form from the e-mail step through the last one. After the fourth,
        // the callback has the four texts in the order typed.
        for (value in listOf("nueva@example.com", "nueva", "clave123", "clave124")) {
            text.value = value
            submit()
        }
        assertEquals(listOf("nueva@example.com", "nueva", "clave123", "clave124"), submitted)
    }
}
