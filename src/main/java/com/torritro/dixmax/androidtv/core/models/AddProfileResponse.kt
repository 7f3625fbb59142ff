/*
 * Gson fills this response from the JSON fields code, profileId and msg, with msg mapped onto
 * message.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class AddProfileResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("profileId")
    val profileId: Int,

    @SerializedName("msg")
    val message: String
)
