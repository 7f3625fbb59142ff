/*
 * Closed set of home screen content rows, each pairing a string key with the string resource for
 * its title.
 */
package com.torritro.dixmax.androidtv.core.plain

import androidx.annotation.StringRes
import com.torritro.dixmax.androidtv.R

sealed class HomeContentSource(val source: String, @param:StringRes val titleResource: Int) {
    object YourList:                HomeContentSource("your_list", R.string.your_list)
    /**
     * The key is "continue_watching" while the title reuses R.string.watching, the same resource
     * as MovieRowSection.Watching.
     */
    object ContinueWatching:        HomeContentSource("continue_watching", R.string.watching)

    object Popular:                 HomeContentSource("popular", R.string.popular)
    object Novels:                  HomeContentSource("novels", R.string.novels)
    object TopTenMovie:             HomeContentSource("top_today_movies", R.string.top_ten_movie_today)
    object TopTenTv:                HomeContentSource("top_today_series", R.string.top_ten_tv_today)
    object RecommendedMovies:       HomeContentSource("recommended_movies", R.string.recommended_movies)
    object RecommendedTvShows:      HomeContentSource("recommended_tv_shows", R.string.recommended_tv_shows)
    /**
     * Following, Pending, Favorite, Viewed and Search use the same keys as the matching
     * CatalogSource objects.
     */
    object Following:               HomeContentSource("following", R.string.following)
    object Pending:                 HomeContentSource("pending", R.string.pending)
    object Favorite:                HomeContentSource("favorite", R.string.favorite)
    object Viewed:                  HomeContentSource("viewed", R.string.viewed)
    /**
     * TabsSource.Search is also a HomeContentSource with this same key and title, so comparing by
     * source cannot tell the two apart.
     */
    object Search:                  HomeContentSource("search", R.string.search)
}
