/*
 * TMDB image URL prefixes at fixed widths; BigCover uses original size.
 */
package com.torritro.dixmax.androidtv.core.plain

sealed class Tmdb(val url: String) {
    object Cover:         Tmdb("https://image.tmdb.org/t/p/w1280")
    object Poster:        Tmdb("https://image.tmdb.org/t/p/w780")
    object BigCover:      Tmdb("https://image.tmdb.org/t/p/original")
    /**
     * CoverEpisode has the same w780 prefix as Poster.
     */
    object CoverEpisode:  Tmdb("https://image.tmdb.org/t/p/w780")
}
