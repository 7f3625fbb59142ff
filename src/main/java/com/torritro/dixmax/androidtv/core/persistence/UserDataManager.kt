package com.torritro.dixmax.androidtv.core.persistence

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.torritro.dixmax.androidtv.core.helpers.UserPreferencesDataStore
import com.torritro.dixmax.androidtv.core.models.User
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Singleton store for the signed-in user's fields, the JSON list of profiles, the two
 * selected-profile ids and one objectId per profile, all kept as keys in one preferences
 * DataStore; the flows below recompute on every change to that store.
 */
@Singleton
class UserDataManager @Inject constructor(
    @UserPreferencesDataStore private val dataStore: DataStore<Preferences>,
) {
    private val gson = Gson()

    companion object {
        private val ID_KEY = intPreferencesKey("id")
        private val SID_KEY = stringPreferencesKey("sid")
        private val USERNAME_KEY = stringPreferencesKey("username")
        private val EMAIL_KEY = stringPreferencesKey("email")
        private val AVATAR_KEY = stringPreferencesKey("avatar")
        private val OBJECT_ID_KEY = stringPreferencesKey("objectId")
        private val PROFILES_KEY = stringPreferencesKey("profiles")
        private val SELECTED_PROFILE_ID_KEY = intPreferencesKey("selected_profile_id")
        private val SELECTED_PROFILE_REAL_ID_KEY = intPreferencesKey("selected_profile_real_id")
    }

    /**
     * Removes every key, including the per-profile objectIds, so user() then returns null and
     * isAuthenticated emits false.
     */
    suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    private val user: Flow<User?> = dataStore.data.map { preferences ->
        val id = preferences[ID_KEY]
        val sid = preferences[SID_KEY]
        val username = preferences[USERNAME_KEY]
        val email = preferences[EMAIL_KEY]
        val avatar = preferences[AVATAR_KEY]
        val objectId = preferences[OBJECT_ID_KEY]

        // A user exists only when all six keys are present; if any one is missing, the whole user
        // reads as null.
        if (id == null || sid == null || username == null || email == null || avatar == null || objectId == null) {
            null
        } else {
            User(
                id = id,
                sid = sid,
                username = username,
                email = email,
                avatarPath = avatar,
                objectId = objectId,
            )
        }
    }

    /**
     * Decodes the full JSON profile list on each emission and returns the entry whose id equals
     * the stored selected id; with id 3 and profiles [1, 3] it yields profile 3, and with no match
     * it yields null.
     */
    val selectedProfile: Flow<UserProfile?> = dataStore.data.map { preferences ->
        val selectedProfileId = preferences[SELECTED_PROFILE_ID_KEY]
        val profilesJson = preferences[PROFILES_KEY]
        if (profilesJson == null || selectedProfileId == null) null
        else {
            val type = object : TypeToken<List<UserProfile>>() {}.type
            val profiles: List<UserProfile> = gson.fromJson(profilesJson, type)
            profiles.find { it.id == selectedProfileId }
        }
    }

    /**
     * Same lookup as selectedProfile but keyed by the second selected id, which
     * clearSelectedProfile leaves in place, so this can still resolve after selectedProfile has
     * gone null.
     */
    val selectedProfileReal: Flow<UserProfile?> = dataStore.data.map { preferences ->
        val selectedProfileId = preferences[SELECTED_PROFILE_REAL_ID_KEY]
        val profilesJson = preferences[PROFILES_KEY]
        if (profilesJson == null || selectedProfileId == null) null
        else {
            val type = object : TypeToken<List<UserProfile>>() {}.type
            val profiles: List<UserProfile> = gson.fromJson(profilesJson, type)
            profiles.find { it.id == selectedProfileId }
        }
    }

    val isAuthenticated: Flow<Boolean> = user.map { it != null }

    /**
     * Takes only the current snapshot of the user flow and stops collecting.
     */
    suspend fun user(): User? {
        return user.first()
    }

    suspend fun save(user: User) {
        dataStore.edit { preferences ->
            preferences[ID_KEY] = user.id
            preferences[SID_KEY] = user.sid
            preferences[USERNAME_KEY] = user.username
            preferences[EMAIL_KEY] = user.email
            // The value written here is read back as avatarPath by the user flow.
            preferences[AVATAR_KEY] = user.getAvatar()
            preferences[OBJECT_ID_KEY] = user.objectId
        }
    }

    /**
     * With no stored list this emits an empty list rather than null.
     */
    val userProfiles: Flow<List<UserProfile>> = dataStore.data.map { preferences ->
        val profilesJson = preferences[PROFILES_KEY]
        if (profilesJson != null) {
            val type = object : TypeToken<List<UserProfile>>() {}.type
            gson.fromJson(profilesJson, type)
        } else {
            emptyList()
        }
    }

    /**
     * Serializes outside the edit block and replaces the whole stored list, so callers must pass
     * every profile, not just changed ones.
     */
    suspend fun saveUserProfiles(profiles: List<UserProfile>) {
        val profilesJson = gson.toJson(profiles)
        dataStore.edit { preferences ->
            preferences[PROFILES_KEY] = profilesJson
        }
    }

    suspend fun setSelectedProfile(profileId: Int) {
        dataStore.edit { preferences ->
            val objectId = getProfileObjectId(profileId)
            preferences[SELECTED_PROFILE_ID_KEY] = profileId
            preferences[SELECTED_PROFILE_REAL_ID_KEY] = profileId
            // Overwrites the user's objectId key, so the user flow then carries the selected
            // profile's objectId.
            preferences[OBJECT_ID_KEY] = objectId!!
        }
    }

    // Función para guardar el objectId de un perfil específico
    suspend fun saveProfileObjectId(profileId: Int, objectId: String) {
        // Builds the key from the profiles key name plus the id, e.g. profile 5 gives
        // "profiles_5", which is separate from the JSON list key.
        val key = stringPreferencesKey("${PROFILES_KEY.name}_$profileId")
        dataStore.edit { preferences ->
            preferences[key] = objectId
        }
    }

    // Función para obtener el objectId de un perfil específico
    private suspend fun getProfileObjectId(profileId: Int): String? {
        val key = stringPreferencesKey("${PROFILES_KEY.name}_$profileId")
        return dataStore.data.first()[key]
    }

    // Función para limpiar solo el perfil seleccionado
    suspend fun clearSelectedProfile() {
        // Only the first selected id is removed; the real selected id and the objectId stay
        // stored.
        dataStore.edit { preferences ->
            preferences.remove(SELECTED_PROFILE_ID_KEY)
        }
    }
}
