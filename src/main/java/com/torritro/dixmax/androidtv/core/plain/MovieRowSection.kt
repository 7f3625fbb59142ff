/*
 * Closed set of movie row sections, each with a string id and the string resource for its title.
 */
package com.torritro.dixmax.androidtv.core.plain

import androidx.annotation.StringRes
import com.torritro.dixmax.androidtv.R

sealed class MovieRowSection(val id: String, @param:StringRes val titleResId: Int) {
    object Watching:      MovieRowSection("watching",           R.string.watching)
    object TopTenMovies:  MovieRowSection("top_ten_movies",     R.string.top_ten_movies)
    object TopTenTvShows: MovieRowSection("top_ten_tv_shows",   R.string.top_ten_tv_shows)
    object Soaps:         MovieRowSection("soaps",              R.string.soaps)
    object Repeat:        MovieRowSection("repeat",             R.string.repeat)
    /**
     * Following and Pending use the row_ title resources rather than those used by
     * HomeContentSource.
     */
    object Following:     MovieRowSection("following",          R.string.row_following)
    object Pending:       MovieRowSection("pending",            R.string.row_pending)
    object Liked:         MovieRowSection("liked",              R.string.liked)

}
