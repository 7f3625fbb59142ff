/*
 * Handles clicks on the player's control buttons, with the action chosen by kind. Kind 0 launches
 * runSetOnclickListenersBlock in the activity's lifecycle scope, 1 restarts playback from zero, 2
 * plays the next episode, and any other value toggles zoom. The zoom toggle keeps isBusy, the
 * resize mode, the button icon and the options label in step, then restyles the subtitles.
 */
package com.torritro.dixmax.androidtv.activities

import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import com.torritro.dixmax.androidtv.R
import kotlinx.coroutines.launch

class PlayerControlsClickListener(
    val activity: TVVideoPlayerActivity,
    val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> activity.lifecycleScope.launch { runSetOnclickListenersBlock(activity) }
            1 -> {
                // The stored position is reset together with the seek, so the view model and the
                // player both point at zero.
                activity.videoPlayerViewModel.setMs(0L)
                activity.exoPlayer.seekTo(0L)
            }
            2 -> {
                activity.playNextEpisode()
            }
            else -> {
                // Only toggle the zoom once the player has been created
                val playerReady = try {
                    // Reading the lateinit exoPlayer throws UninitializedPropertyAccessException
                    // until it is assigned, which is what the catch turns into false.
                    activity.exoPlayer
                    true
                } catch (_: UninitializedPropertyAccessException) {
                    false
                }
                if (!playerReady) return
                // isBusy true means the view is zoomed, so this click returns to fit and sets the
                // icon to offer fill again.
                if (activity.isBusy) {
                    activity.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    activity.mFullScreenBtn.setImageResource(R.drawable.zoom_to_fill)
                    activity.isBusy = false
                } else {
                    activity.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    activity.mFullScreenBtn.setImageResource(R.drawable.zoom_to_fit)
                    activity.isBusy = true
                }
                activity.mOptionsTv.text = activity.getString(
                    if (!activity.isBusy) R.string.zoom_to_fill else R.string.zoom_to_fit
                ).uppercase()
                // Subtitles are restyled with the new zoom state after every toggle.
                activity.applySubtitleStyle(activity.isBusy)
            }
        }
    }
}
