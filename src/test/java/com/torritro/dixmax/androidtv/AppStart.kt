package com.torritro.dixmax.androidtv

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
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
import coil.Coil
import coil.ImageLoader
import com.torritro.dixmax.androidtv.core.helpers.profileImageUrl
import com.torritro.dixmax.androidtv.core.plain.Tmdb
import java.io.File
import java.time.Duration
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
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
 * one by one, printing the screen after each; each window in front of the activity (dialog, popup)
 * goes to screen-N-window-K.png. The API stand-in serves it on port 8787, the port that the app's
 * remote-config defaults name. -Dphone=EMAIL:PASSWORD confirms the login screen's QR code as a phone
 * that scanned it. Not a test: the test command does not run it.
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
        // The device's network: the two image hosts that the app names, and the stand-in's own https
        // URLs, reach the stand-in's images over http (/img/<host><path>, /img/...).
        val local = api.baseUrl.toHttpUrl()
        val imageHosts = listOf(Tmdb.Poster.url, profileImageUrl("/")).map { it.toHttpUrl().host }
        Coil.setImageLoader(ImageLoader.Builder(context).okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            val to = when {
                url.host in imageHosts -> local.newBuilder().encodedPath("/img/${url.host}${url.encodedPath}").build()
                url.host == local.host && url.port == local.port -> url.newBuilder().scheme("http").build()
                else -> url
            }
            chain.proceed(chain.request().newBuilder().url(to).build())
        }.build()).build())
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        File("target/screens").deleteRecursively()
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

    /** -Dphone: the phone that has not yet scanned the QR code; then the control focused when it did. */
    private var phone = System.getProperty("phone")?.split(':', limit = 2)
    private var focusAtScan: Int? = null

    /**
     * Screens request focus after a delay: lets app time pass (up to 10 s) until a control has it. With
     * -Dphone, the login screen's QR code is confirmed once polled, and the wait lasts until the login
     * has moved the focus on.
     */
    private fun waitForFocus() {
        var end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            val focused = compose.onAllNodes(isFocused(), useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()
            phone?.let { (email, password) ->
                val qr = api.pendingQrCodes().lastOrNull() ?: return@let
                println("phone: ${if (api.confirmQr(qr, email, password)) "confirmed" else "refused"} QR code $qr")
                phone = null
                focusAtScan = focused?.id
                end = System.currentTimeMillis() + 10_000
            }
            if (focused != null && phone == null && focused.id != focusAtScan) return
            letTimePass()
        }
    }

    /** 100 ms on both clocks: the main looper's (view-model coroutines) and the compose clock (effects). */
    private fun letTimePass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
        Thread.sleep(10)
    }

    /** Data and images arrive after a key: prints the screen once it has not changed for two seconds (up to 10 s). */
    private fun show(step: Int, label: String) {
        var screen = ""
        var same = 0
        val end = System.currentTimeMillis() + 10_000
        while (same < 20 && System.currentTimeMillis() < end) {
            compose.waitForIdle()
            val now = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)
            same = if (now == screen) same + 1 else 0
            screen = now
            letTimePass()
        }
        println("==== screen $step ($label) ====")
        println(screen)
        val out = File("target/screens/screen-$step.png")
        out.parentFile.mkdirs()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            draw(view, out)
            // The windows in front of it: Robolectric keeps every window's root view in WindowManagerGlobal.
            val global = WindowManagerGlobal.getInstance()
            val roots = global.viewRootNames.map { global.getRootView(it) }
            roots.drop(roots.indexOf(view) + 1).filter { it.isShown && it.width > 0 && it.height > 0 }
                .forEachIndexed { k, window -> draw(window, File("target/screens/screen-$step-window-${k + 1}.png")) }
        }
    }

    private fun draw(view: View, out: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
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
