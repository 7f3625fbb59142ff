/*
 * Holds only the text that Gson maps from the JSON "msg" key.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class RemoveContinueWatchingResponse(
    @SerializedName("msg")
    val message: String
)
