/*
 * Carries one text message that Gson reads from the JSON msg key.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MovieUpdateResult(
    @SerializedName("msg")
    val message: String
)
