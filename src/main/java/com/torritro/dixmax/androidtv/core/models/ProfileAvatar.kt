/*
 * Holds one avatar record that Gson reads from JSON, grouped by folder and carrying separate
 * avatar and folder priorities.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.helpers.profileImageUrl
import com.google.gson.annotations.SerializedName

data class ProfileAvatar(
    @SerializedName("id")
    val id: Int,
    @SerializedName("avatar")
    val avatarPath: String?,
    @SerializedName("folder_name")
    val folderName: String,
    @SerializedName("folder_id")
    val folderId: Int,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("folder_priority")
    val folderPriority: Int
) {
    /**
     * Has no backing field, so each read passes avatarPath, which may be null, to profileImageUrl.
     */
    val avatar: String
        get() = profileImageUrl(avatarPath)
}
