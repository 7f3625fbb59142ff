/*
 * Pings the movie-details view model, then saves the playback position and duration.
 */
package com.torritro.dixmax.androidtv.activities

internal suspend fun TVVideoPlayerActivity.savePlayerState(position: Long, duration: Long) {
    movieDetailsViewModel.ping()

    videoPlayerViewModel.savePlayTime(position, duration)
}
