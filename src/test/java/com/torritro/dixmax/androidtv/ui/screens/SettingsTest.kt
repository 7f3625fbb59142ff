/*
 * Tests the settings screen, opened from the profile menu. It compares the three checkboxes, as
 * shown and as stored in the app's config through a Hilt entry point, and checks that the stored
 * values survive destroying and relaunching MainActivity. It also checks the rewards or premium
 * texts, which follow the account state set on the api helper before login.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.app.Application
import android.content.Intent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isToggleable
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apistandin.View
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.activities.MainActivity
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The settings screen, opened from the profile menu, and its rewards section. */
class SettingsTest : AppTest() {
    /**
     * runBlocking holds the test thread until the config flow emits its first value, the one
     * currently stored.
     */
    private fun storedConfig(): AppConfig = runBlocking {
        EntryPoints.get(ApplicationProvider.getApplicationContext<Application>(), AppEntryPoint::class.java).appConfigDataManager().config.first()
    }

    /**
     * The order must match the on-screen order of the checkboxes, since the test compares this
     * list with shownFlags.
     */
    private fun flags(c: AppConfig) = listOf(c.animationsEnabled, c.backgroundImagesEnabled, c.receiveTestsVersions)

    /** The three checkboxes as the screen shows them. */
    private fun shownFlags() = compose.onAllNodes(isToggleable(), useUnmergedTree = true).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On }

    /** From the Home tab, Left opens the profile menu; its second entry is the settings. */
    private fun openSettings() {
        press(Key.DirectionLeft)
        waitFor("the profile menu") { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isNotEmpty() }
        press(Key.DirectionDown)
        press(Key.Enter)
        waitForText("Ajustes de la aplicación")
    }

    @Test
    fun togglesPersistAcrossARestartAndRewardsShowTheStandInsPoints() {
        // one title watched today: one point for the unpaid account
        api.account("ana@example.com")!!.views += View(101, 0, 0, System.currentTimeMillis())
        loginByQr("ana@example.com", "ana12345")
        press(Key.Enter)
        waitForText("Populares")
        openSettings()
        waitForText("Puntos: 1")
        assertEquals(true, shows("Nivel: Activo"))
        assertEquals(true, shows("Premium de 0 días, límite de 3 días"))
        assertFalse("no premium dates for an unpaid account", shows("Días ilimitados") || shows("Fin"))

        // These are the defaults: animations and background images on, test versions off.
        assertEquals(listOf(true, true, false), flags(storedConfig()))
        // Enter, Down, Enter, Down, Enter toggles each of the three checkboxes once, from the top,
        // so all three invert.
        press(Key.Enter)
        press(Key.DirectionDown)
        press(Key.Enter)
        press(Key.DirectionDown)
        press(Key.Enter)
        // The config is written asynchronously, so the test polls the stored values instead of
        // asserting once.
        waitFor("the stored config") { flags(storedConfig()) == listOf(false, false, true) }
        remoteBack()
        waitForText("Populares")

        val restart = Intent(compose.activity, MainActivity::class.java)
        // The first activity is destroyed before a new one is launched, so the flags shown
        // afterwards can only come from storage.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        ActivityScenario.launch<MainActivity>(restart).use {
            // A start without a chosen profile in its intent asks for the profile again.
            waitForText("¿Quién está viendo?")
            press(Key.Enter)
            waitForText("Populares")
            openSettings()
            assertEquals(listOf(false, false, true), shownFlags())
            press(Key.Enter)
            // Enter toggles only the first checkbox, which has the focus when the screen opens, so
            // only animations flip.
            waitFor("animations on again") { flags(storedConfig()) == listOf(true, false, true) }
        }
    }

    @Test
    fun aPaidAccountSeesItsPremiumDatesInsteadOfTheRewards() {
        // Set directly on the account object before login, since only test code changes paid.
        api.account("ana@example.com")!!.paid = true
        loginByQr("ana@example.com", "ana12345")
        press(Key.Enter)
        waitForText("Populares")
        openSettings()
        // A paid account shows its premium dates, and the points section is absent.
        waitForText("Días ilimitados")
        assertEquals(true, shows("Fin"))
        assertFalse(shows("Puntos"))
    }
}
