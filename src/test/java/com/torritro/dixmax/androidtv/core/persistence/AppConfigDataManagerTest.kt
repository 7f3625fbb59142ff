/*
 * Builds an AppConfigDataManager over the data store that PersistentDataModule provides. Before
 * anything is saved, it checks a default field. After a save, it checks that reading back returns
 * every saved field.
 */
package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torritro.dixmax.androidtv.core.models.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigDataManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun savedConfigIsReadBack() = runBlocking {
        val manager = AppConfigDataManager(context, PersistentDataModule().provideAppConfigDataStore(context))
        // Before any save, the first emitted config has the default AppConfig's animationsEnabled.
        assertEquals(AppConfig().animationsEnabled, manager.config.first().animationsEnabled)
        val saved = AppConfig(apiKey = "k", apiBaseUrl = "http://localhost:1", animationsEnabled = false, dismissCount = 2)
        manager.save(saved)
        val read = manager.config.first()
        // the device id is not part of what save() writes: the store makes one of its own
        assertTrue(read.deviceId.isNotEmpty())
        // Copying the read deviceId into the saved config makes the equality compare every other
        // field.
        assertEquals(saved.copy(deviceId = read.deviceId), read)
    }
}
