/*
 * Starts playback for the player activity. It shows loading, copies player settings from the
 * current config and selected profile, reads the movie identity from intent extras, loads the
 * movie through movieDetailsViewModel and asks that model for a video URL. Three special result
 * strings each end the flow early, either with an exit toast or with a dialog whose callback shows
 * an error toast and exits. Any other non-null URL is pushed into videoPlayerViewModel along with
 * the movie, episodes, languages and start position before loadVideoPlayer runs. Missing extras, a
 * null movie or a null URL end in showToastAndExit.
 */
package com.torritro.dixmax.androidtv.activities

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.plain.DEFAULT_LANGUAGE_CODE
import com.torritro.dixmax.androidtv.ui.components.legacy.NoTimeInfoDialogFragment
import com.torritro.dixmax.androidtv.ui.components.legacy.TasksInfoDialogFragment

import kotlinx.coroutines.flow.first

/**
 * This builds the exit message used by the tasks dialog's callback, with success set to false.
 */
internal fun showFirstErrorMessage(activity: TVVideoPlayerActivity) {
    val message = activity.getString(R.string.no_server_error_that_episode_first)
    activity.showToastAndExit(message, success = false)
}

internal fun showSecondErrorMessage(activity: TVVideoPlayerActivity) {
    val message = activity.getString(R.string.no_server_error_that_episode_last)
    activity.showToastAndExit(message, success = false)
}

internal suspend fun TVVideoPlayerActivity.scopeStart() {
    showLoading()

    // first() takes only the current value of each flow. If either value is null, the autoNext and
    // size settings are left as they were.
    val config = appConfigDataManager.config.first()
    val currentUser = userDataManager.selectedProfile.first()

    if (config != null && currentUser != null) {
        videoPlayerViewModel.autoNextEpisode = currentUser.isAutoNextEpisode()

        videoPlayerViewModel.maxWidth = config.videoMaxWidth
        videoPlayerViewModel.maxHeight = config.videoMaxHeight
    }

    // -1 is the default when an extra is absent, and the checks below treat it as missing.
    val movieId = intent.getIntExtra("movie_id", -1)
    val movieType = intent.getIntExtra("movie_type", -1)
    val movieSeason = intent.getIntExtra("movie_season", -1)
    val movieEpisode = intent.getIntExtra("movie_episode", -1)
    val startFromBeginning = intent.getBooleanExtra("start_from_beginning", false)

    // Season and episode may be absent, but both id and type are required.
    if (movieType == -1 || movieId == -1) {
        showToastAndExit()

        return
    }

    // For example, type 1 with season -1 loads with season null and withEpisodes true.
    movieDetailsViewModel.load(
        id = movieId,
        type = movieType,
        season = if (movieSeason == -1) null else movieSeason,
        episode = if (movieEpisode == -1) null else movieEpisode,
        withEpisodes = movieType == 1,
    )

    val movie = movieDetailsViewModel.movie.value

    if (movie != null) {
        setTitles(movie.title, movie.displayTitle, movie.isTvShow())

        // A missing season or episode is passed as 0.
        val videoUrl = movieDetailsViewModel.getVideoUrl(
            movieId,
            movie.season ?: 0,
            movie.episode ?: 0,
            movie.type,
            this,
        )

        // The codes are compared as strings before the null check, so none of them reaches the
        // player.
        if (videoUrl == "99") {
            showToastAndExit(message = getString(R.string.no_content_error))

            return
        }

        // Loading is hidden so only the dialog remains. The function then returns and leaves the
        // exit to the dialog's callback.
        if (videoUrl == "97") {
            hideLoading()
            TasksInfoDialogFragment { showFirstErrorMessage(this) }.show(supportFragmentManager, "tasksInfo")

            return
        }

        if (videoUrl == "95") {
            hideLoading()
            NoTimeInfoDialogFragment { showSecondErrorMessage(this) }.show(supportFragmentManager, "noTimeInfo")

            return
        }

        hideLoading()

        if (videoUrl != null) {
            // Episodes are passed only for TV shows, and any other movie gets an empty list.
            videoPlayerViewModel.setMovie(
                movie = movie,
                episodes = if (movie.isTvShow()) movieDetailsViewModel.episodes.value!! else emptyList(),
            )

            videoPlayerViewModel.setUrl(videoUrl)

            // Falls back to DEFAULT_LANGUAGE_CODE when there is no profile or its value is null.
            videoPlayerViewModel.setLanguage(currentUser?.audioLanguage ?: DEFAULT_LANGUAGE_CODE)

            videoPlayerViewModel.setDisplayLanguage(
                currentUser?.displayLanguage ?: DEFAULT_LANGUAGE_CODE)

            // For example, a timeMs of 90000 resumes at 90000 ms, while a null timeMs or a set
            // start_from_beginning gives 0.
            val ms = if (startFromBeginning) 0L else (movie.timeMs ?: 0L)
            videoPlayerViewModel.setMs(ms)

            loadVideoPlayer(videoPlayerViewModel.currentUrl!!)
        } else {
            showToastAndExit()
        }
    } else {
        showToastAndExit()
    }
}
