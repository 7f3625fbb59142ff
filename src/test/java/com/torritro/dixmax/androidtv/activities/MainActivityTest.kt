package com.torritro.dixmax.androidtv.activities

import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.core.models.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun startsWithTheRemoteConfigDefaultsAndShowsTheLoginScreen() {
        waitForText("Bienvenido")
        val activity = compose.activity
        // Past the loading overlay, with the update information of the defaults (no newer version).
        assertFalse(activity.isVisible.value)
        assertEquals("http://127.0.0.1:8787/update/app.apk", activity.updateInfo?.apk_url)
        // The graph: the activity's injected user store (nobody logged in), the app's entry point.
        assertNull(runBlocking { activity.userDataManager.user() })
        val configs = EntryPoints.get(activity.application, AppEntryPoint::class.java).appConfigDataManager()
        val config = runBlocking { configs.config.first() }
        assertEquals(api.baseUrl, config.apiBaseUrl)
        assertEquals("tv314", config.apiKey)
        assertEquals("http://127.0.0.1:8787/help", config.helpUrl)
        assertEquals(1920, config.videoMaxWidth)
        // The login screen polls its QR code at that address.
        waitFor("a QR code polled at the stand-in") { api.pendingQrCodes().isNotEmpty() }
    }
}
