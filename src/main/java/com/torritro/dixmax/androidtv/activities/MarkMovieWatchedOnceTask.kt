/*
 * Suspending wrapper that asks the player view model to mark the current movie as watched.
 */
package com.torritro.dixmax.androidtv.activities

internal class MarkMovieWatchedOnceTask(
    private val activity: TVVideoPlayerActivity
) {
    suspend fun run() {
        activity.videoPlayerViewModel.markMovieAsWatched()
    }
}
