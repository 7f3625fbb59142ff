/*
 * Gson maps the JSON field code into this response's single integer.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class AddMovieResponse(
    @SerializedName("code")
    val code: Int,
)
