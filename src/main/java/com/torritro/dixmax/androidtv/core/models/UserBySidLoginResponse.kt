/*
 * Gson maps the JSON result object to a User next to a numeric code.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class UserBySidLoginResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val user: User
)
