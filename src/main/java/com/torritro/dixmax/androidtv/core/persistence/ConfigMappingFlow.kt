/*
 * Turns each Preferences snapshot from the DataStore into an AppConfig by implementing Flow by
 * hand. collect subscribes to the source with a Mapper. The Mapper builds one config per snapshot
 * and passes it straight to the downstream collector in the same coroutine. The manager is carried
 * along only so its context can reach the device-id lookup.
 */
package com.torritro.dixmax.androidtv.core.persistence

import androidx.datastore.preferences.core.Preferences
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.plain.VIDEO_MIN_HEIGHT
import com.torritro.dixmax.androidtv.core.plain.VIDEO_MIN_WIDTH
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored preferences to an AppConfig, using defaults for missing keys.
internal class ConfigMappingFlow(
    private val source: Flow<Preferences>,
    private val manager: AppConfigDataManager
) : Flow<AppConfig> {
    override suspend fun collect(collector: FlowCollector<AppConfig>) {
        source.collect(Mapper(collector, manager))
    }

    private class Mapper(
        private val downstream: FlowCollector<AppConfig>,
        private val manager: AppConfigDataManager
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Defaults apply key by key. An empty store yields empty strings, the VIDEO_MIN sizes,
            // receiveTestsVersions false, the three other flags true and zero counters. deviceId
            // is never stored and is fetched from DeviceIdManager on each emission.
            val config =
                AppConfig(
                    apiKey = value[AppConfigDataManager.API_KEY] ?: "",
                    linkPath = value[AppConfigDataManager.LINK_PATH] ?: "",
                    apiBaseUrl = value[AppConfigDataManager.API_BASE_URL] ?: "",
                    helpUrl = value[AppConfigDataManager.HELP_URL] ?: "",
                    videoMaxWidth = value[AppConfigDataManager.MAX_WIDTH] ?: VIDEO_MIN_WIDTH,
                    videoMaxHeight = value[AppConfigDataManager.MAX_HEIGHT] ?: VIDEO_MIN_HEIGHT,
                    receiveTestsVersions = value[AppConfigDataManager.RECEIVE_TESTS_VERSIONS] ?: false,
                    animationsEnabled = value[AppConfigDataManager.ANIMATIONS_ENABLED] ?: true,
                    backgroundImagesEnabled = value[AppConfigDataManager.BACKGROUND_IMAGES_ENABLED] ?: true,
                    tvRewardEnabled = value[AppConfigDataManager.TV_REWARD_ENABLED] ?: true,
                    lastInfoSownAt = value[AppConfigDataManager.LAST_INFO_SOWN_AT] ?: 0L,
                    dismissCount = value[AppConfigDataManager.DISMISS_COUNT] ?: 0,
                    deviceId = DeviceIdManager.getDeviceId(manager.context)
                )
            // Suspends until downstream handles the value; an exception there propagates through
            // source.collect and ends collection.
            downstream.emit(config)
        }
    }
}
