/*
 * Holds a user profile read by Gson from snake_case JSON keys, and exposes the server's integer
 * flags as booleans. A flag reads true only when its integer equals 1, so 0 or any other value
 * counts as off.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.helpers.profileImageUrl
import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatarPath: String?,
    @SerializedName("display_lang") val displayLanguage: String,
    @SerializedName("audio_lang") val audioLanguage: String,
    @SerializedName("auto_next_episode") val autoNextEpisode: Int = 0,
    @SerializedName("auto_trailer") val autoTrailer: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("require_pin_for_new") val requirePin: Int = 0,
    @SerializedName("main_profile") val mainProfile: Int,
    @SerializedName("has_pin") val hasProfilePin: Int = 0,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
) {
    // Full image URL for the avatar, or an empty string when no avatar is set.
    val avatar: String
        get() = if (avatarPath == null) "" else profileImageUrl(avatarPath)

    val hasPin: Boolean
        get() = hasProfilePin == 1

    /**
     * True only when both requirePin and hasProfilePin equal 1; for example, requirePin = 1 with
     * hasProfilePin = 0 gives false.
     */
    val requirePinForNewProfile: Boolean
        get() = requirePin == 1 && hasPin

    fun isMainProfile(): Boolean = mainProfile == 1

    /**
     * Type 2 is matched here and type 1 in isChildProfile, so any other type, including 0, matches
     * neither.
     */
    fun isAdultProfile(): Boolean = type == 2

    fun isAutoNextEpisode(): Boolean = autoNextEpisode == 1

    fun isAutoTrailer(): Boolean = autoTrailer == 1

    fun isChildProfile(): Boolean = type == 1
}
