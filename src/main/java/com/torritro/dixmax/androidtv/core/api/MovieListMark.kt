/*
 * Defines the list marks a title can carry, each pairing a numeric id with a string resource and a
 * Compose icon for display.
 */
package com.torritro.dixmax.androidtv.core.api

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PendingActions
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.RssFeed
import androidx.compose.ui.graphics.vector.ImageVector
import com.torritro.dixmax.androidtv.R

/**
 * Ids run from 0 to 5 with no repeats, so each id maps to exactly one mark; label and icon fall
 * back to the generic list label and playlist-add icon.
 */
sealed class MovieListMark(
    val id: Int,
    @StringRes val labelResource: Int = R.string.profile_list_label,
    val icon: ImageVector = Icons.AutoMirrored.Filled.PlaylistAdd
) {

    /**
     * None and Remove keep both defaults, so only ids 1 to 4 show their own label and icon.
     */
    object None: MovieListMark(id = 0)

    object Following: MovieListMark(
        id = 1,
        labelResource = R.string.profile_list_label_following,
        icon = Icons.Default.RssFeed
    )

    object Favorite: MovieListMark(
        id = 2,
        labelResource = R.string.profile_list_label_favorite,
        icon = Icons.Default.FavoriteBorder
    )

    object Watched: MovieListMark(
        id = 3,
        labelResource = R.string.profile_list_label_watched,
        icon = Icons.Default.RemoveRedEye
    )

    object Pending: MovieListMark(
        id = 4,
        labelResource = R.string.profile_list_label_pending,
        icon = Icons.Default.PendingActions
    )

    object Remove: MovieListMark(
        id = 5
    )
}
