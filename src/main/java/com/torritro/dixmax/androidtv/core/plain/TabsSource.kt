/*
 * Navigation tabs as objects nested here, each built as a HomeContentSource with a key and title
 * resource.
 */
package com.torritro.dixmax.androidtv.core.plain

import com.torritro.dixmax.androidtv.R

sealed class TabsSource(val source: String) {
    object Home:    HomeContentSource("home", R.string.home)
    object TvShows: HomeContentSource("series", R.string.tv_shows)
    /**
     * The Movies and MySpace tabs use the keys "pelis" and "mis_listas".
     */
    object Movies:  HomeContentSource("pelis", R.string.movies)
    object MySpace:  HomeContentSource("mis_listas", R.string.my_space)
    object Search:  HomeContentSource("search", R.string.search)
}
