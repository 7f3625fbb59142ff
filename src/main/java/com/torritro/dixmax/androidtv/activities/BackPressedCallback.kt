/*
 * Handles the back key for the TV video player. While a player exists, the first press only
 * reveals the controls, and a press with the controls fully visible saves watch progress and then
 * releases the player. With no player, the activity finishes.
 */
package com.torritro.dixmax.androidtv.activities

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Enabled from construction, so every back press reaches this handler while it is registered.
 */
internal class BackPressedCallback(val activity: TVVideoPlayerActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.playerView.player != null) {
            // Controls already showing: save progress, then release the player
            if (activity.playerView!!.isControllerFullyVisible) {
                activity.lifecycleScope.launch {
                    activity.updateWatchProgress()
                    activity.releasePlayer(true)
                }
            } else {
                // Show controls first, don't exit
                activity.playerView!!.showController()
            }
        } else {
            activity.finish()
        }
    }
}
