/*
 * Gson-mapped wrapper that pairs a response code with one UserProfile result.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: UserProfile,
)
