package com.torritro.dixmax.androidtv.ui.screens

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import apistandin.Profile
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Choosing and managing the profiles. */
@OptIn(ExperimentalTestApi::class)
class ProfilesTest : AppTest() {
    /** Presses [key] in the open dialog (its window is the last root). */
    private fun dialogKey(key: Key) {
        compose.onAllNodes(isRoot()).onLast().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    /** Types [pin] with the remote's number keys into the PIN dialog, then OK (right of Cancel). */
    private fun enterPin(pin: String) {
        pin.forEach { dialogKey(Key(KeyEvent.KEYCODE_0 + (it - '0'))) }
        dialogKey(Key.DirectionRight)
        dialogKey(Key.Enter)
    }

    @Test
    fun chooseWithPin() {
        loginByQr("ana@example.com", "ana12345")
        waitForText("Noches")
        press(Key.DirectionDown, 2)
        press(Key.Enter)
        waitForText("Introduce el PIN")
        val before = ShadowToast.shownToastCount()
        enterPin("1235")
        waitFor("a message") { ShadowToast.shownToastCount() > before }
        assertEquals(compose.activity.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast())
        repeat(4) { dialogKey(Key.Backspace) }
        enterPin("1234")
        waitForText("Inicio")
    }

    /** Presses the on-screen keys that type [text]. */
    private fun type(text: String) = text.forEach { key(it.toString()) }

    private fun key(label: String, times: Int = 1) = repeat(times) {
        compose.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Moves the focus onto the button labelled [label]. */
    private fun focus(label: String) =
        compose.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.RequestFocus)

    /** A remote key on a screen that has not focused anything yet (the key itself moves focus in). */
    private fun keyNoFocus(key: Key) {
        compose.onRoot().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    private fun profile(name: String) = api.account("ana@example.com")!!.profiles.find { it.name == name }

    @Test
    fun addingAsksForTheMainProfilesPinWhenItRequiresOne() {
        loginByQr("luis@example.com", "luis12345")
        press(Key.DirectionDown)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.to_create) + " Luis")
        enterPin("4321")
        waitForText(compose.activity.getString(R.string.add_profile_title))
    }

    @Test
    fun addRenameChangeAvatarAndDelete() {
        api.account("ana@example.com")!!.profiles += Profile(id = 30, name = "Abuela", avatar = "/1/avatar_1.png")
        loginByQr("ana@example.com", "ana12345")
        waitForText("Abuela")
        press(Key.DirectionDown, 4)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.add_profile_title))
        key("✓") // an empty name adds nothing
        type("sofia")
        key("✓")
        waitFor("the chooser listing sofia") { shows("¿Quién está viendo?") && shows("sofia") }
        assertEquals(listOf("Ana", "Peque", "Noches", "Abuela", "sofia"), api.account("ana@example.com")!!.profiles.map { it.name })
        assertEquals(0, profile("sofia")!!.type)
        // Five profiles fill the account: the add tile is gone, two focusable parts (pencil, avatar) a profile remain.
        assertEquals(10, compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Focused), true).fetchSemanticsNodes().size)

        // the new profile is the fifth; its pencil is left of it
        fun focusedProfile(name: String) = compose.onAllNodes(isFocused() and hasAnyChild(hasContentDescription(name)), true).fetchSemanticsNodes().isNotEmpty()
        waitFor("the first profile focused") { focusedProfile("Ana") }
        repeat(6) { if (!focusedProfile("sofia")) press(Key.DirectionDown) }
        press(Key.DirectionLeft)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.profile_edit_title))
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.edit_profile_name_title))
        key("⌫", 5)
        type("lola")
        key("✓")
        waitForText(compose.activity.getString(R.string.profile_edit_title))
        waitForText("lola")
        waitFor("the new name at the stand-in") { profile("lola") != null }

        press(Key.DirectionDown, 2)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.profile_edit_avatar))
        keyNoFocus(Key.DirectionRight)
        press(Key.DirectionRight)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.profile_edit_title))
        waitFor("the new avatar at the stand-in") { profile("lola")!!.avatar.endsWith("/1/avatar_2.png") }

        // From Avatar down past the PIN and the two checkboxes to Delete
        press(Key.DirectionDown, 4)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.profile_delete_message))
        dialogKey(Key.DirectionLeft)
        dialogKey(Key.Enter)
        waitFor("the profile deleted at the stand-in") { profile("lola") == null }
        // the chooser reloads its list: the profile is gone from it
        waitFor("the chooser without the profile") { shows("Abuela") && !shows("sofia") && !shows("lola") }
    }

    @Test
    fun editLanguagesAndFlagsBehindThePin() {
        loginByQr("ana@example.com", "ana12345")
        waitForText("Noches")
        // Noches has a PIN: its pencil asks for it before the edit screen opens.
        press(Key.DirectionDown, 2)
        press(Key.DirectionLeft)
        press(Key.Enter)
        waitForText("Introduce el PIN")
        enterPin("1234")
        waitForText(compose.activity.getString(R.string.profile_edit_title))

        // Language opens the interface languages; the current one (Español) has the focus.
        press(Key.DirectionDown)
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.interface_language))
        press(Key.DirectionDown)
        press(Key.Enter)
        waitFor("the interface language at the stand-in") { profile("Noches")!!.displayLang == "en" }
        remoteBack()
        waitForText("English")

        // The PIN button opens the audio languages (EditProfileNavAction's default kind).
        focus("PIN")
        press(Key.Enter)
        waitForText(compose.activity.getString(R.string.audio_language))
        press(Key.DirectionDown)
        press(Key.Enter)
        waitFor("the audio language at the stand-in") { profile("Noches")!!.audioLang == "ee_EST" }
        remoteBack()
        waitForText(compose.activity.getString(R.string.profile_edit_title))

        focus("PIN")
        press(Key.DirectionDown)
        press(Key.Enter)
        waitFor("auto-trailer on at the stand-in") { profile("Noches")!!.autoTrailer == 1 }
        press(Key.Enter)
        waitFor("auto-trailer off at the stand-in") { profile("Noches")!!.autoTrailer == 0 }
        press(Key.DirectionDown)
        press(Key.Enter)
        waitFor("a child profile at the stand-in") { profile("Noches")!!.type == 1 }
        // A child profile's checkbox is disabled: it cannot be turned back from the TV.
        press(Key.Enter)
        var steps = 0
        waitFor("1 s of app time") { steps++ == 10 }
        assertEquals(1, profile("Noches")!!.type)
    }
}
