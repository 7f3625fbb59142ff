/*
 * Gson-mapped user record; objectId is transient, so Gson neither reads nor writes it.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("sid") val sid: String,
    @SerializedName("username") val username: String,
    @SerializedName("email") val email: String,
    @SerializedName("avatar") val avatarPath: String?,
    @Transient val objectId: String
) {
    /**
     * Returns the avatar path, or an empty string when avatar was null or absent.
     */
    fun getAvatar(): String { return avatarPath ?: "" }
}
