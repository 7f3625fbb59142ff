/*
 * Ficha is a Gson-mapped title record that can hold either a catalog entry or a continue-watching
 * entry, and its computed properties choose between the two sets of fields. A positive date marks
 * a continue-watching entry, which changes where duration is read from. type and rating fall back
 * to the continue-watching fields with !!, so at least one field of each pair must be present.
 * Image URLs are prefixed with TMDB base URLs unless already absolute, then forced to https.
 * markedAs and movieViews are transient, so Gson skips them and they keep their defaults.
 */
package com.torritro.dixmax.androidtv.core.models

import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.core.helpers.getResolutionLabel
import com.torritro.dixmax.androidtv.core.plain.Tmdb
import com.google.gson.annotations.SerializedName

data class Ficha(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("originalTitle") val original: String? = "",
    @SerializedName("poster") val posterId: String,
    @SerializedName("cover") val coverId: String?,
    @SerializedName("popularity") val popularity: Double?,
    @SerializedName("rating") val ratingData: String?,
    @SerializedName("genres") val genresText: String?,
    @SerializedName("isSerie") val isSerie: Int?,
    @SerializedName("year") val year: String?,
    @SerializedName("adult") val adult: Int?,
    @SerializedName("duration") val durationOriginal: Long?,
    @SerializedName("pegi") val pegiCode: String?,
    @SerializedName("trailer") val trailer: String?,
    @SerializedName("sinopsis") val sinopsis: String?,

    @SerializedName("fastServer") val fastServer: Int?,
    @SerializedName("fast_qualities") val qualities: String?,
    @SerializedName("seasons") val seasons: Int?,
    @SerializedName("definitive") val definitive: Int = 1,
    @SerializedName("fastSubtitles") val fastSubtitles: String? = "",
    @SerializedName("season") val season: Int? = 0,
    @SerializedName("episode") val episode: Int? = 0,
    @SerializedName("hasFastServer") val hasFastServer: Int? = 0,

    @SerializedName("visto") val watched: Int = 0,
    @SerializedName("titulo") val episodeTitle: String? = null,
    @SerializedName("time") val timeMs: Long? = 0,
    @SerializedName("puntuacion") val ratingContinue: String? = null,
    @SerializedName("serie") val tvShow: Int?,
    @SerializedName("fondo") val coverContinue: String? = null,
    @SerializedName("fecha") val date: Long?,
    @SerializedName("duracion") val durationContinue: Long? = 0,

    @Transient var markedAs: MovieListMark = MovieListMark.None,
    @Transient var movieViews: MovieViews? = MovieViews(0, 0)
) {
    // Returns the raw isSerie value when present, otherwise tvShow; it throws if both are null.
    val type: Int get() = isSerie ?: tvShow!!
    val rating: String get() = ratingData ?: ratingContinue!!
    val pegi: Int get() = pegiCode?.toIntOrNull() ?: 0
    // Splits the comma-separated genre text without trimming, so "Drama, Comedy" yields " Comedy"
    // with a leading space.
    val genres: List<String> get() = genresText?.split(",") ?: emptyList()
    // Continue-watching durations are in milliseconds and are converted to minutes
    val duration: Long get() = if (isContinueWatching()) (durationContinue!! / 1000 / 60) else (durationOriginal ?: 0)
    // Integer division truncates milliseconds to whole minutes, so 150000 gives 2.
    val time: Long get() = (timeMs ?: 0) / 1000 / 60
    val originalTitle get() = original ?: title

    // A non-empty coverId gets the big-cover prefix; otherwise coverContinue is used, and poster
    // is the last resort.
    val bigCover get() = ("${if (!coverId.isNullOrEmpty()) "${Tmdb.BigCover.url}$coverId" else coverContinue ?: poster}")
        .replace("http://", "https://")

    val cover get() = ("${if(!coverId.isNullOrEmpty()) "${Tmdb.Cover.url}$coverId" else coverContinue ?: poster}")
        .replace("http://", "https://")

    // A posterId starting with "http" is treated as a full URL; anything else is appended to the
    // poster base.
    val poster get() =("${if(posterId.startsWith("http")) posterId else "${Tmdb.Poster.url}$posterId"}")
        .replace("http://", "https://")

    // Null or empty subtitle text gives an empty list, and anything else is split on commas.
    val subtitles get() = fastSubtitles.let { if (fastSubtitles.isNullOrEmpty()) listOf() else fastSubtitles.split(",") }
    // Throws if qualities is null.
    val quality get() = getResolutionLabel(qualities!!)
    val available get() = fastServer == 1 || hasFastServer == 1
    // Scales the rating to a whole percentage, so "7.5" gives "75", while non-numeric ratings or
    // ratings below 0.1 give "0".
    val match: String get() = if (!rating.isNullOrBlank() && !((rating.toDoubleOrNull() ?: 0.0) < 0.1)) ((rating.toDoubleOrNull() ?: 0.0) * 10).toInt().toString() else "0"


    fun isAdult() = adult == 1
    fun isTvShow() = isSerie == 1 || tvShow == 1
    fun isContinueWatching() = (date ?: 0) > 0
    fun isDefinitiveQuality() = definitive == 1

    // A show renders like T2:E5 ‘Name’, where the episode title falls back to title; a movie
    // renders as title (year).
    val displayTitle get() = if (isTvShow()) "T$season:E$episode ‘$episodeText’" else "${title} ($year)"
    private val episodeText get() = if (isTvShow()) episodeTitle ?: title else title
}
