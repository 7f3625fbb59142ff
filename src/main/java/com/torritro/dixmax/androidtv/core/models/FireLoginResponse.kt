/*
 * Gson-mapped reply whose JSON "data" field is read into objectId.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class FireLoginResponse(
    @SerializedName("data") val objectId: String,
)
