/*
 * Gson maps the series key to tvShows and movies to movies, each a string-keyed map.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class ContinueWatchingResponseData(
    @SerializedName("series") val tvShows: Map<String, Ficha>,
    @SerializedName("movies") val movies: Map<String, Ficha>
)
