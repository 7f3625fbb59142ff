/*
 * Drives the top bar with remote keys after a QR login and Enter on the first profile. home()
 * waits for the home tab's "Populares" row. chooseInProfileMenu opens the profile menu with Left,
 * waits for its popup, moves Down the given number of entries and presses Enter. The tests walk
 * the tabs to the right, open settings and log out, and change profile, which restarts
 * MainActivity, then exit.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.isPopup
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The top bar after a login and a profile choice: its tabs and the profile menu. */
class TopNavigationTest : AppTest() {
    private fun home() {
        loginByQr("ana@example.com", "ana12345")
        press(Key.Enter)
        waitForText("Populares")
    }

    /** From the Home tab, Left opens the profile menu: change profile (0), settings, logout, exit (3). */
    private fun chooseInProfileMenu(entry: Int) {
        press(Key.DirectionLeft)
        // The Down presses are sent only once the menu's popup is in the semantics tree.
        waitFor("the profile menu") { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isNotEmpty() }
        // Entry 0 sends no Down press, so Enter picks the menu's first entry.
        press(Key.DirectionDown, times = entry)
        press(Key.Enter)
    }

    @Test
    fun tabsShowHomeTvShowsMoviesMySpaceAndSearchInTurn() {
        home()
        // Each Right press moves one tab along, so these texts must stay in tab order after Home.
        for (text in listOf("Series populares", "Películas populares", "Siguiendo", "Buscar película o serie")) {
            press(Key.DirectionRight)
            waitForText(text)
        }
    }

    @Test
    fun profileMenuOpensSettingsAndLogsOut() {
        home()
        chooseInProfileMenu(1)
        waitForText("Ajustes de la aplicación")
        // Back from settings returns to the home tab, where Left opens the menu again.
        remoteBack()
        waitForText("Populares")
        chooseInProfileMenu(2)
        waitForText("Bienvenido")
        val users = compose.activity.userDataManager
        waitFor("the stored user cleared") { runBlocking { users.user() } == null }
    }

    @Test
    fun profileMenuChangesProfileAndExits() {
        home()
        val activity = compose.activity
        chooseInProfileMenu(0)
        // Changing profile finishes the current activity instead of switching in place.
        waitFor("the app to restart") { activity.isFinishing }
        // nextStartedActivity returns the intent that the finishing activity started, here the
        // restart of MainActivity.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // The first activity is destroyed before the restart intent is launched in its own
        // scenario, which use closes at the end of the block.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        ActivityScenario.launch<MainActivity>(restart).use { scenario ->
            waitForText("¿Quién está viendo?")
            press(Key.Enter)
            waitForText("Populares")
            chooseInProfileMenu(3)
            var restarted: MainActivity? = null
            // Takes the restarted instance from the scenario, so its isFinishing can be polled
            // after Exit.
            scenario.onActivity { restarted = it }
            waitFor("the app to close") { restarted!!.isFinishing }
        }
    }
}
