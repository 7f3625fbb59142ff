/*
 * Gson-mapped wrapper that pairs a response code with a list of UserProfile results.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class UserProfilesResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: List<UserProfile>,
)
