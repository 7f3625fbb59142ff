/*
 * Gson reads the savePlayTime reply's msg key into message.
 */
package com.torritro.dixmax.androidtv.core.network.video

import com.google.gson.annotations.SerializedName

data class SavePlayTimeResponse(
    @SerializedName("msg")
    val message: String
)
