/*
 * Gson maps the response's status code and its single Ficha result here.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class LastFastItemResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: Ficha
)
