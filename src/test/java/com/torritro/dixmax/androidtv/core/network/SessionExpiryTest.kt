package com.torritro.dixmax.androidtv.core.network

import androidx.compose.ui.input.key.Key
import com.torritro.dixmax.androidtv.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Test

class SessionExpiryTest : AppTest() {
    @Test
    fun aStaleSessionLogsTheUserOut() {
        loginByQr("ana@example.com", "ana12345")
        press(Key.Enter)
        waitForText("Populares")
        val users = compose.activity.userDataManager
        assertNotNull(runBlocking { users.user() })
        // The session ends at the server; the next call (the TV shows tab's rows) finds it stale.
        api.expireSessions("ana@example.com")
        press(Key.DirectionRight)
        waitFor("the stored user cleared") { runBlocking { users.user() } == null }
    }
}
