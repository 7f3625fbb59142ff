/*
 * Carries only a numeric status code, which Gson reads from the code key.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class PoolingResponse(
    @SerializedName("code")
    val code: Int
)
