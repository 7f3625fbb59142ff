package com.torritro.dixmax.androidtv

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apistandin.ApiStandIn
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        ActivityScenario.launch<android.app.Activity>(launch).use { scenario ->
            this.scenario = scenario
            show(0, "start")
            val keys = System.getProperty("keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            keys.forEachIndexed { i, key ->
                val root = compose.onRoot(useUnmergedTree = true)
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

    private fun show(step: Int, label: String) {
        compose.waitForIdle()
        val root: SemanticsNodeInteraction = compose.onRoot(useUnmergedTree = true)
        println("==== screen $step ($label) ====")
        println(root.printToString(maxDepth = Int.MAX_VALUE))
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
