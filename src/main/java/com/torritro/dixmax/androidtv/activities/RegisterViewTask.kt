/*
 * Registers a view for the film loaded in the details view model, sending 0 for a missing season
 * or episode. With no film loaded, nothing is sent.
 */
package com.torritro.dixmax.androidtv.activities

internal class RegisterViewTask(
    private val activity: TVVideoPlayerActivity
) {
    suspend fun run() {
        activity.movieDetailsViewModel.movie.value?.let { film ->
            activity.movieDetailsViewModel.registerView(
                film.type, film.id, film.season ?: 0, film.episode ?: 0
            )
        }
    }
}
