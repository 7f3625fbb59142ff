package com.torritro.dixmax.androidtv

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import apistandin.ApiStandIn
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app as Android does, from the manifest's Application and
 * launcher activity, prints what the screen shows and writes target/screens/screen-N.png, then
 * presses the keys of -Dkeys (comma-separated: up, down, left, right, enter, back, or text:word)
 * one by one, printing the screen after each. The API stand-in serves it on port 8787, the port that
 * the app's remote-config defaults name. Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val api = ApiStandIn.start(8787)

    @After
    fun stopApi() = api.stop()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() {
        // A TV is driven by its remote, so its screen is not in touch mode: focus shows.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        ActivityScenario.launch<android.app.Activity>(launch).use { scenario ->
            this.scenario = scenario
            waitForFocus()
            show(0, "start")
            val keys = System.getProperty("keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            keys.forEachIndexed { i, key ->
                waitForFocus()
                // The key goes to the topmost window: a dialog or popup when one is open.
                val root = compose.onAllNodes(isRoot()).onLast()
                if (key.startsWith("text:")) {
                    key.removePrefix("text:").forEach { ch -> root.performKeyInput { pressKey(keyOf(ch)) } }
                } else {
                    root.performKeyInput { pressKey(namedKey(key)) }
                }
                show(i + 1, key)
            }
        }
    }

    private lateinit var scenario: ActivityScenario<android.app.Activity>

    /** Screens request focus after a delay: lets app time pass (up to 10 s) until a control has it. */
    private fun waitForFocus() {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            if (compose.onAllNodes(isFocused(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun show(step: Int, label: String) {
        compose.waitForIdle()
        println("==== screen $step ($label) ====")
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        val out = File("target/screens/screen-$step.png")
        out.parentFile.mkdirs()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(android.graphics.Canvas(bitmap))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshot: ${out.path}")
    }

    private fun namedKey(name: String): Key = when (name.lowercase()) {
        "up" -> Key.DirectionUp
        "down" -> Key.DirectionDown
        "left" -> Key.DirectionLeft
        "right" -> Key.DirectionRight
        "enter", "center" -> Key.DirectionCenter
        "back" -> Key.Back
        else -> error("unknown key: $name")
    }

    private fun keyOf(ch: Char): Key = when (ch.lowercaseChar()) {
        in 'a'..'z' -> Key(android.view.KeyEvent.KEYCODE_A + (ch.lowercaseChar() - 'a'))
        in '0'..'9' -> Key(android.view.KeyEvent.KEYCODE_0 + (ch - '0'))
        ' ' -> Key.Spacebar
        '@' -> Key.At
        '.' -> Key.Period
        else -> error("cannot type: $ch")
    }
}
