/*
 * Wraps a status code and the list of ProfileAvatar entries from one response.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class ProfilesAvatarsResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: List<ProfileAvatar>
)
