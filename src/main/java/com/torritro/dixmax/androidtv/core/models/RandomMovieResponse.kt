/*
 * Pairs a status code with one RandomMovieResult, whose getter turns the user field into a list
 * mark.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class RandomMovieResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: RandomMovieResult
)
