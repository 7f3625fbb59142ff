/*
 * Switches playback to the next episode. It stops the current player, loads the season and episode
 * the player view model points to through the details view model, and then resolves that film's
 * video URL. The returned string chooses between an error exit, one of two info dialogs whose
 * callbacks exit with a message, or restarting the player on the new URL.
 */
package com.torritro.dixmax.androidtv.activities

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.components.legacy.NoTimeInfoDialogFragment
import com.torritro.dixmax.androidtv.ui.components.legacy.TasksInfoDialogFragment

internal class NextEpisodeTask(private val activity: TVVideoPlayerActivity) {

    companion object {
        fun showNoPreviousEpisode(activity: TVVideoPlayerActivity) {
            activity.showToastAndExit(activity.getString(R.string.no_previous_episode), false)
        }

        fun showNoNextEpisode(activity: TVVideoPlayerActivity) {
            activity.showToastAndExit(activity.getString(R.string.no_next_episode), false)
        }
    }

    suspend fun run() {
        // Playback is stopped before anything loads, so the old episode stops while the loading
        // view shows.
        activity.exoPlayer!!.playWhenReady = false
        activity.exoPlayer!!.stop()
        activity.showLoading()

        val vm = activity.movieDetailsViewModel
        vm.nextEpisode(
            activity.videoPlayerViewModel.nextSeason,
            activity.videoPlayerViewModel.nextEpisode
        )

        activity.videoPlayerViewModel.setPlayerIsReady(false)
        val film = vm.movie.value
        // No film after loading means the next episode could not be loaded, so the activity exits
        // with the default message.
        if (film == null) {
            activity.showToastAndExit()
            return
        }

        activity.setTitles(film.title, film.displayTitle, film.isTvShow())
        // A missing season or episode is sent as 0.
        val videoUrl = vm.getVideoUrl(film.id, film.season ?: 0, film.episode ?: 0, film.type, activity)

        when {
            videoUrl == "99" -> {
                activity.showToastAndExit(activity.getString(R.string.error_loading_video))
            }

            videoUrl == "97" -> {
                // Both dialog branches hide loading and release the player before showing a
                // dialog, leaving only the dialog's callback to end the activity.
                activity.hideLoading()
                activity.releasePlayer(false)
                TasksInfoDialogFragment { showNoPreviousEpisode(activity) }
                    .show(activity.supportFragmentManager, "tasksInfo")
            }

            videoUrl == "95" -> {
                activity.hideLoading()
                activity.releasePlayer(false)
                NoTimeInfoDialogFragment { showNoNextEpisode(activity) }
                    .show(activity.supportFragmentManager, "noTimeInfo")
            }

            else -> {
                activity.hideLoading()
                // A null URL falls through to the default error exit.
                if (videoUrl != null) {
                    // For shows the episode list is asserted non-null, so it must already be
                    // loaded by nextEpisode.
                    activity.videoPlayerViewModel.setMovie(
                        film,
                        if (film.isTvShow()) vm.episodes.value!! else emptyList()
                    )
                    // The position is reset to 0 so the new episode starts from its beginning
                    // instead of the previous offset.
                    activity.videoPlayerViewModel.setMs(0L)
                    activity.loadVideoPlayer(videoUrl)
                } else {
                    activity.showToastAndExit()
                }
            }
        }
    }
}
