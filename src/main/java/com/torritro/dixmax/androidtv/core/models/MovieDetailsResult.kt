/*
 * Holds a movie's info, view counts and the user's list mark, which Gson reads from the info, user
 * and views keys.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.google.gson.annotations.SerializedName

data class MovieDetailsResult(
    @SerializedName("info")
    val ficha: Ficha,
    @SerializedName("user")
    val marked: String?,
    @SerializedName("views")
    val views: MovieViews
) {
    /**
     * Maps the raw mark string to a MovieListMark; null or any other value, such as "seen", gives
     * None.
     */
    val markedAs: MovieListMark get() = when (marked) {
        "viewed" -> MovieListMark.Watched
        "pending" -> MovieListMark.Pending
        "following" -> MovieListMark.Following
        "favorite" -> MovieListMark.Favorite
        else -> MovieListMark.None
    }
}
