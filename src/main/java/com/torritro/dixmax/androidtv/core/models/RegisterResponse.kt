/*
 * Registration reply holding only the numeric status code Gson reads from "code".
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("code")
    val code: Int
)
