/*
 * Reacts to Media3 player events for the TV video player activity. On the first READY state, it
 * builds the audio language list from the current tracks, picks a language, sets up the language
 * menu and the restart button's focus, and registers a view. ENDED marks the item watched once,
 * then either plays the next episode or releases the player and finishes. Track changes move the
 * subtitle view, and video size changes write a quality label. All state lives on the activity and
 * its view models; this listener holds only the activity reference.
 */
package com.torritro.dixmax.androidtv.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import com.torritro.dixmax.androidtv.core.helpers.extractStreamServerName
import com.torritro.dixmax.androidtv.core.helpers.getLanguageLabel
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import com.torritro.dixmax.androidtv.core.plain.DEFAULT_LANGUAGE_CODE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPlayerListener(private val activity: TVVideoPlayerActivity) : Player.Listener {
    /**
     * Buffering and idle show the loader, and every other state hides it.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING, Player.STATE_IDLE -> activity.showLoading()
            Player.STATE_READY -> {
                activity.hideLoading()
                // playerReady guards one-time setup, so later READY states after rebuffering only
                // hide the loader.
                if (!activity.videoPlayerViewModel.playerReady) {
                    val tracks = activity.exoPlayer.currentTracks

                    val languageItems = mutableListOf<LanguageItem>()
                    // Only audio groups count. Formats without a language tag are skipped, and
                    // each code is listed once, so two tracks tagged "en" give one item.
                    tracks.groups.forEach { trackGroup ->
                        if (trackGroup.mediaTrackGroup.type == C.TRACK_TYPE_AUDIO) {
                            for (trackIndex in 0 until trackGroup.length) {
                                val trackFormat = trackGroup.getTrackFormat(trackIndex)
                                val lang = trackFormat.language
                                if (lang != null) {
                                    val langItem = LanguageItem(
                                        displayLanguage = getLanguageLabel(lang),
                                        languageCode = lang
                                    )
                                    if (languageItems.none { it.languageCode == langItem.languageCode }) {
                                        languageItems.add(langItem)
                                    }
                                    // The first tagged track in a selected group sets the language
                                    // only if none was set yet, so later tracks leave it
                                    // unchanged.
                                    if (trackGroup.isSelected && activity.videoPlayerViewModel.selectedLanguage == null) {
                                        activity.videoPlayerViewModel.setLanguage(lang)
                                    }
                                }
                            }
                        }
                    }

                    if (languageItems.isNotEmpty()) {
                        activity.videoPlayerViewModel.setLanguageList(languageItems)
                        // If no selected group supplied a language, the first listed code is used.
                        if (activity.videoPlayerViewModel.selectedLanguage == null) {
                            activity.videoPlayerViewModel.setLanguage(languageItems.first().languageCode)
                        }
                    } else {
                        // With no tagged audio at all, a single default-language entry is listed
                        // and selected.
                        val defaultLang = LanguageItem(
                            displayLanguage = getLanguageLabel(DEFAULT_LANGUAGE_CODE),
                            languageCode = DEFAULT_LANGUAGE_CODE
                        )
                        activity.videoPlayerViewModel.setLanguageList(listOf(defaultLang))
                        activity.videoPlayerViewModel.setLanguage(activity.videoPlayerViewModel.languages.first().languageCode)
                    }

                    if (activity.videoPlayerViewModel.languages.isEmpty()) {
                        activity.updateLanguageMenu(isProvider = true)
                    } else {
                        activity.updateLanguageMenu(isProvider = false)
                    }
                    activity.videoPlayerViewModel.setPlayerIsReady()

                    // The movie LiveData must hold a value here, or the !! throws. For a show with
                    // a next episode, pressing right from restart goes to the next button;
                    // otherwise it goes to full screen.
                    with(activity.movieDetailsViewModel.movie.value!!) {
                        if (isTvShow() && activity.videoPlayerViewModel.haveNextEpisode)
                            activity.mRestartBtn.nextFocusRightId = activity.mExoNext.id
                        else activity.mRestartBtn.nextFocusRightId = activity.mFullScreenBtn.id
                    }

                    // This runs in the activity's lifecycle scope, so it stops when the activity
                    // is destroyed.
                    activity.lifecycleScope.launch {
                        activity.registerView()
                    }
                }
            }

            Player.STATE_ENDED -> {
                activity.hideLoading()

                if (!activity.episodeMarkedWatched)
                    if (!activity.episodeMarkedWatched) {
                        // The flag is set before launching, so a repeated ENDED does not queue the
                        // watched marks again.
                        activity.episodeMarkedWatched = true
                        // Not the activity's scope: the player closes at once and would cancel the marks.
                        CoroutineScope(Dispatchers.IO).launch {
                            with(activity) {
                                videoPlayerViewModel.markEpisodeAsWatched()
                                MarkMovieWatchedOnceTask(this).run()
                            }
                        }
                    }

                // With auto-next, playback continues through playNextEpisode. Otherwise the player
                // is paused, released and the activity closed.
                if (activity.videoPlayerViewModel.autoNextEpisode) {
                    with(activity) { playNextEpisode() }
                } else {
                    activity.exoPlayer.playWhenReady = false
                    activity.exoPlayer.release()
                    activity.finish()
                }
            }

            else -> {
                activity.hideLoading()
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Scans selected text groups for a track whose language is exactly "et"; the outer break
        // stops at the first match.
        var isSpanishSubSelected = false

        val textGroups = tracks.groups.filter {
            it.mediaTrackGroup.type == C.TRACK_TYPE_TEXT
        }
        for (group in textGroups) {
            if (group.isSelected) {
                for (i in 0 until group.length) {
                    val format = group.getTrackFormat(i)
                    if (format.language == "et") {
                        isSpanishSubSelected = true
                        break
                    }
                }
            }
            if (isSpanishSubSelected) break
        }

        val subtitleView = activity.playerView.subtitleView

        subtitleView?.let {
            val isBusyMode = activity.isBusy

            // A match lifts the subtitles by 65% of the player height; a 1080 px tall view gives
            // translationY -702. Busy mode uses a top padding of 120 instead of 64.
            if (isSpanishSubSelected) {
                it.setPadding(0, if (isBusyMode) 120 else 64, 0, 0)

                it.translationY = -(activity.playerView.height * 0.65f)

            } else {
                // With no match, bottom padding is used and the offset is reset, undoing any
                // earlier lift. Busy mode uses 180 instead of 64.
                it.setPadding(0, 0, 0, if (isBusyMode) 180 else 64)
                it.translationY = 0f
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val height = videoSize.height

        // Heights below 480 leave the label unchanged. 480 reads "SD 480p" and 720 reads "HD
        // 720p".
        if (height < 480) return

        val quality = when {
            height > 480 -> "HD ${height}p"
            else -> "SD ${height}p"
        }

        // Any exception while reading the current item's URI or extracting the name yields no
        // server name.
        val currentServer = try {
            val player = activity.exoPlayer
            val current = player.currentMediaItem?.localConfiguration?.uri
            extractStreamServerName(current.toString())
        } catch (e: Exception) {
            null
        }

        // The server name is appended only when it has at most three characters; a longer name
        // shows only the quality.
        activity.mExoQuality.text = if (currentServer != null && currentServer.length <= 3)
            "$quality $currentServer"
        else
            quality
        activity.mExoQuality.visibility = View.VISIBLE
    }
}
