/*
 * Gson reads only the JSON msg key, exposing it as message.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class DeleteFastItemResponse(
    @SerializedName("msg") val message: String
)
