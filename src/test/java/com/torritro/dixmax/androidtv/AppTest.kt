package com.torritro.dixmax.androidtv

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import apistandin.ApiStandIn
import com.torritro.dixmax.androidtv.activities.MainActivity
import com.torritro.dixmax.androidtv.core.persistence.appConfigDataStore
import com.torritro.dixmax.androidtv.core.persistence.userDataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Base of the job tests: the API stand-in on the address that the app's remote-config defaults
 * name, then MainActivity started as Android starts it, on a TV-sized screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var api: ApiStandIn

    private val apiRule = object : ExternalResource() {
        override fun before() {
            // A fresh install: the app's stores are process-wide and would outlive the previous test.
            val app = ApplicationProvider.getApplicationContext<Context>()
            runBlocking { app.userDataStore.edit { it.clear() }; app.appConfigDataStore.edit { it.clear() } }
            api = ApiStandIn.start(8787)
            beforeLaunch()
            // A TV is driven by its remote, so its screen is not in touch mode: focus shows.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        }
        override fun after() = api.stop()
    }

    val compose = createAndroidComposeRule<MainActivity>()

    /** Runs after DixMaxTVApp.onCreate and before MainActivity starts. */
    open fun beforeLaunch() {}

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(apiRule).around(compose)

    /** Lets app time pass until [done], while the stand-in's answers arrive on other threads. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            compose.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Both clocks: the main looper's (view-model coroutines) and the compose clock (effects).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(10)
        }
    }

    fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    fun waitForText(text: String) = waitFor("\"$text\" on screen") { shows(text) }

    /**
     * Presses [key] on the remote, once some control has the focus (screens request it after a delay).
     * The key goes to the topmost window, as on a TV: a dialog or popup when one is open.
     */
    @OptIn(ExperimentalTestApi::class)
    fun press(key: Key, times: Int = 1) = repeat(times) {
        waitFor("a focused control") { compose.onAllNodes(isFocused(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(isRoot()).onLast().performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    /** The remote's Back, as Android hands it to the activity (the back handlers hear it there). */
    fun remoteBack() {
        waitFor("a focused control") { compose.onAllNodes(isFocused(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) compose.activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        compose.waitForIdle()
    }

    /** Logs in as a phone would: the QR code that the login screen polls is confirmed at the stand-in. */
    fun loginByQr(email: String, password: String) {
        waitFor("the login screen to poll its QR code") { api.pendingQrCodes().isNotEmpty() }
        check(api.confirmQr(api.pendingQrCodes().last(), email, password))
        waitForText("¿Quién está viendo?")
    }
}
