/*
 * Stores an AppConfig in a Preferences DataStore and reads it back as a Flow. The injected
 * DataStore is the one bound to the AppConfigPreferencesDataStore qualifier. save writes all
 * twelve companion keys in one edit, and config hands dataStore.data to ConfigMappingFlow, which
 * reads the same keys back with defaults. Because both directions use the companion keys, changing
 * a key's string leaves values saved under the old name unread.
 */
package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.torritro.dixmax.androidtv.core.helpers.AppConfigPreferencesDataStore
import com.torritro.dixmax.androidtv.core.models.AppConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Hilt keeps one instance, so every caller shares this config flow. context is internal so the
 * mapper in this package can pass it on for the device id.
 */
@Singleton
class AppConfigDataManager @Inject constructor(
    @ApplicationContext internal val context: Context,
    @AppConfigPreferencesDataStore private val dataStore: DataStore<Preferences>
) {
    /**
     * The string given to each factory is the name stored on disk, and the constant name is only
     * used in code; for example, MAX_WIDTH is stored as video_max_width.
     */
    companion object {
        internal val API_KEY: Preferences.Key<String> = stringPreferencesKey("api_key")

        internal val API_BASE_URL: Preferences.Key<String> = stringPreferencesKey("api_base_url")

        internal val HELP_URL: Preferences.Key<String> = stringPreferencesKey("help_url")

        internal val RECEIVE_TESTS_VERSIONS: Preferences.Key<Boolean> =
            booleanPreferencesKey("receive_tests_versions")

        internal val ANIMATIONS_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("animations_enabled")

        internal val BACKGROUND_IMAGES_ENABLED: Preferences.Key<Boolean> =
            booleanPreferencesKey("background_images_enabled")

        internal val MAX_WIDTH: Preferences.Key<Int> = intPreferencesKey("video_max_width")

        internal val MAX_HEIGHT: Preferences.Key<Int> = intPreferencesKey("video_max_height")

        internal val TV_REWARD_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("tv_reward_enabled")

        internal val LAST_INFO_SOWN_AT: Preferences.Key<Long> = longPreferencesKey("last_info_sown_at")

        internal val DISMISS_COUNT: Preferences.Key<Int> = intPreferencesKey("dismiss_count")

        internal val LINK_PATH: Preferences.Key<String> = stringPreferencesKey("link_path")
    }

    /**
     * Nothing is read until this flow is collected, and each collector gets a fresh AppConfig
     * whenever the stored preferences change.
     */
    val config: Flow<AppConfig> = ConfigMappingFlow(dataStore.data, this)

    suspend fun save(config: AppConfig) {
        // edit applies all these writes as one atomic transaction and suspends until they are
        // persisted, so readers never see a half-saved config; an I/O failure is thrown from here.
        dataStore.edit { preferences ->
            preferences[API_KEY] = config.apiKey
            preferences[API_BASE_URL] = config.apiBaseUrl
            preferences[API_BASE_URL] = config.apiBaseUrl
            preferences[HELP_URL] = config.helpUrl
            preferences[MAX_WIDTH] = config.videoMaxWidth
            preferences[MAX_HEIGHT] = config.videoMaxHeight
            preferences[RECEIVE_TESTS_VERSIONS] = config.receiveTestsVersions
            preferences[ANIMATIONS_ENABLED] = config.animationsEnabled
            preferences[BACKGROUND_IMAGES_ENABLED] = config.backgroundImagesEnabled
            preferences[TV_REWARD_ENABLED] = config.tvRewardEnabled
            preferences[LAST_INFO_SOWN_AT] = config.lastInfoSownAt
            preferences[DISMISS_COUNT] = config.dismissCount
            preferences[LINK_PATH] = config.linkPath
        }
    }
}
