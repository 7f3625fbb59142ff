/*
 * Drives the login screens through the Compose test rule inherited from AppTest and checks the
 * results in three ways: toasts through Robolectric's ShadowToast, screen texts, and the state of
 * the api helper. On-screen keyboard keys are clicked by their text labels through semantics.
 * Remote keys go through press. The tests rely on typed text staying in its field across steps:
 * later steps append to it or erase it with ⌫.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Logging in with e-mail and password or by QR code, and registering, on the login screens. */
class LoginTest : AppTest() {
    /** Presses the on-screen keys that type [text] (each key's label is its character). */
    private fun type(text: String) = text.forEach { key(it.toString()) }

    /**
     * Sends OnClick through semantics rather than a key event, so it needs no focus; the node must
     * be the only one with that text and a click action, or the test fails.
     */
    private fun key(label: String, times: Int = 1) = repeat(times) {
        compose.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Waiting after each press lets the next press see the recomposed field and keyboard.
        compose.waitForIdle()
    }

    /** Presses Enviar and waits for the toast that the app shows then. */
    private fun submitFor(message: Int) {
        // The count is taken before the press so that only a toast from this press ends the wait,
        // even when the same error was shown before.
        val before = ShadowToast.shownToastCount()
        key("Enviar")
        waitFor("a message") { ShadowToast.shownToastCount() > before }
        assertEquals(compose.activity.getString(message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun passwordLogin() {
        waitForText("Bienvenido")
        press(Key.DirectionRight)
        waitForText("Introduce tu correo")
        key("Enviar")
        assertTrue("an empty e-mail does not move on", shows("Introduce tu correo"))
        // The login keyboard checks no e-mail format: the server refuses what it does not know.
        type("ana@example")
        key("Enviar")
        type("ana12345")
        submitFor(R.string.error_login_incorrect_credentials)
        key("Cambiar a")
        waitForText("Introduce tu correo")
        type(".com")
        key("Enviar")
        type("wrong")
        submitFor(R.string.error_login_incorrect_credentials)
        // Five presses erase exactly "wrong".
        key("⌫", 5)
        type("ana12345")
        key("Enviar")
        waitForText("¿Quién está viendo?")
    }

    @Test
    fun qrLogin() {
        waitForText("Bienvenido")
        waitFor("the QR code to be polled") { api.pendingQrCodes().isNotEmpty() }
        val view = compose.activity.window.decorView
        // Draws the rendered window into a bitmap so that ZXing can read the QR code off the
        // screen.
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        // decode throws if no code is found, which fails the test.
        val code = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
        // The code shown is the only one still pending.
        assertEquals(listOf(code), api.pendingQrCodes())

        // In password mode the code is no longer polled: its confirmation waits for the QR mode.
        press(Key.DirectionRight)
        waitForText("Introduce tu correo")
        assertTrue(api.confirmQr(code, "ana@example.com", "ana12345"))
        var steps = 0
        // The predicate first holds on its 51st check, so this waits a fixed number of steps, not
        // for a condition.
        waitFor("5 s of app time") { steps++ == 50 }
        assertTrue(shows("Introduce tu correo"))
        press(Key.DirectionLeft)
        waitForText("¿Quién está viendo?")
        // Leaving the QR screen for the chooser means the confirmed code was picked up only after
        // Left.
        assertFalse(shows("Bienvenido"))
    }

    @Test
    fun register() {
        waitForText("Bienvenido")
        press(Key.DirectionDown)
        press(Key.Enter)
        waitForText("Crea tu cuenta")
        type("nueva")
        submitFor(R.string.invalid_email)
        type("@example.com")
        key("Enviar")
        waitForText("Introduce tu nombre de usuario")
        for (value in listOf("ana", "clave123")) {
            type(value)
            key("Enviar")
        }
        type("clave124")
        submitFor(R.string.error_passwords_not_match)
        key("⌫")
        type("3")
        // The same user name as the seed's first account: refused.
        submitFor(R.string.error_register_username_in_use)
        key("Atrás", 3)
        waitForText("Introduce tu correo")
        // One ⌫ for each character of the earlier e-mail empties the field.
        key("⌫", "nueva@example.com".length)
        type("ana@example.com")
        key("Enviar", 3)
        submitFor(R.string.error_register_email_in_use)
        key("Atrás", 3)
        key("⌫", "ana@example.com".length)
        type("nueva@example.com")
        key("Enviar")
        // Three presses erase "ana" before the new user name.
        key("⌫", 3)
        type("nueva")
        key("Enviar", 2)
        submitFor(R.string.registration_successful)
        waitForText("¿Quién está viendo?")
        // The stored password is the first one, so the corrected confirmation was accepted.
        assertEquals("clave123", api.account("nueva@example.com")!!.password)
        waitForText("nueva")
    }
}
