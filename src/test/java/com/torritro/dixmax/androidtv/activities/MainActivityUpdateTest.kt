/*
 * Drives MainActivity's update check through the remote config's in-app defaults. Each test class
 * hands UpdateStart an update_tv value, beforeLaunch merges it into the defaults before the
 * activity starts, and the test then checks what the activity shows, starts or toasts. version315
 * builds a value one version above the app's 314, with an optional URL and mandatory flag.
 * UpdateInfoMissingTest passes no update information at all.
 */
package com.torritro.dixmax.androidtv.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.core.content.FileProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.components.popups.apkFile
import java.net.URL
import java.util.zip.ZipInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The remote config's update information for version 315 (the app is 314). */
private fun version315(url: String = "http://127.0.0.1:8787/update/app.apk", mandatory: Boolean = false) =
    """{"producction":{"version":315,"apk_url":"$url","text":"Versión 315","mandatory":$mandatory}}"""

/**
 * MainActivity started with [update] as the update information of the remote config's in-app
 * defaults (set once DixMaxTVApp has set its own).
 */
abstract class UpdateStart(private val update: String) : AppTest() {
    override fun beforeLaunch() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The app's own defaults first (an earlier test's may still stand), then the same with this update.
        until { "\"version\":314" in remoteConfig.getString("update_tv") }
        // remoteConfig.all holds every key, and the map plus the pair replaces only update_tv, so
        // the new defaults keep every other key of the app's own.
        val set = remoteConfig.setDefaultsAsync(remoteConfig.all.mapValues { it.value.asString() } + ("update_tv" to update))
        // until idles the main looper so the task can complete, and the activity starts only after
        // that.
        until { set.isComplete }
    }

    /**
     * Polls done for at most 10 s, running pending main-looper work and sleeping 10 ms each round;
     * check throws once the time is out.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "remote-config defaults not set" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun waitForDialog() {
        waitForText("Nueva versión disponible")
        waitForText("Versión 315")
    }
}

class UpdateLaterTest : UpdateStart(version315()) {
    @Test
    fun newerVersionShowsTheDialogAndLaterHidesIt() {
        waitForDialog()
        // Left then Enter press the button to the left of the one focused when the dialog opens,
        // which the test expects to be the later choice.
        press(Key.DirectionLeft)
        press(Key.Enter)
        waitForText("Bienvenido")
        assertFalse(shows("Nueva versión disponible"))
    }
}

class UpdateDownloadTest : UpdateStart(version315()) {
    @Test
    fun updateDownloadsTheFileAndSendsTheInstallIntent() {
        // The TV's package installer.
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        // Robolectric's package manager starts with no installer, so one is registered with a VIEW
        // filter for the APK type, giving the install intent an activity to resolve to.
        shadowOf(compose.activity.packageManager).apply {
            addActivityIfNotPresent(installer)
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("application/vnd.android.package-archive")
            })
        }
        waitForDialog()
        val activity = compose.activity
        press(Key.DirectionRight)
        press(Key.Enter)
        // The activity finishing is the sign that it has sent the install intent; Robolectric
        // records started intents instead of opening them.
        waitFor("the install intent") { activity.isFinishing }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The bitwise and is non-zero only if the read-permission flag is set.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The installer gets the downloaded file through the FileProvider; it is the stand-in's file.
        val apk = apkFile(activity)
        assertEquals(FileProvider.getUriForFile(activity, "com.torritro.dixmax.androidtv.provider", apk), install.data)
        val served = ZipInputStream(URL("${api.baseUrl}/update/app.apk").openStream()).use { it.nextEntry!!.name to it.readBytes() }
        val downloaded = ZipInputStream(apk.inputStream()).use { it.nextEntry!!.name to it.readBytes() }
        assertEquals(served.first, downloaded.first)
        assertArrayEquals(served.second, downloaded.second)
    }
}

class UpdateFailedDownloadTest : UpdateStart(version315(url = "http://127.0.0.1:8787/update/missing.apk", mandatory = true)) {
    @Test
    fun mandatoryUpdateHasNoLaterAndAFailedDownloadEndsInTheExitToast() {
        waitForDialog()
        assertFalse(shows("Más tarde"))
        val activity = compose.activity
        // There is no arrow press, so Enter acts on the button that has focus when the dialog
        // opens.
        press(Key.Enter)
        waitFor("the app to close") { activity.isFinishing }
        assertEquals(activity.getString(R.string.exit_toast_message), ShadowToast.getTextOfLatestToast())
    }
}

class UpdateInfoMissingTest : UpdateStart("") {
    @Test
    fun withoutUpdateInformationTheAppClosesWithItsToast() {
        val activity = compose.activity
        waitFor("the app to close") { activity.isFinishing }
        assertEquals(activity.getString(R.string.update_info_error), ShadowToast.getTextOfLatestToast())
        // Exactly one toast was shown: the error toast appeared once, and nothing else was
        // toasted.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
