package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: ficha reads "info" and marked reads "user". A missing
 * "user" maps to MovieListMark.None.
 */
data class RandomMovieResult(
    @SerializedName("info")
    val ficha: Ficha,
    @SerializedName("user")
    val marked: String? = null
) {
    // Maps the raw list mark string to a MovieListMark; unknown or missing values become None.
    val markedAs: MovieListMark
        get() = when (marked) {
            "viewed" -> MovieListMark.Watched
            "pending" -> MovieListMark.Pending
            "following" -> MovieListMark.Following
            "favorite" -> MovieListMark.Favorite
            else -> MovieListMark.None
        }
}
