/*
 * Gson reads the status code plus the integer result and marked fields.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MarkMovieAsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: Int,
    @SerializedName("marked") val marked: Int
)
