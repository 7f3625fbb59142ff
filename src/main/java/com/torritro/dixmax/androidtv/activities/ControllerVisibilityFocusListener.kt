package com.torritro.dixmax.androidtv.activities

import androidx.media3.ui.PlayerView

// Moves focus to the play/pause button whenever the controller becomes visible.
class ControllerVisibilityFocusListener(
    val activity: TVVideoPlayerActivity
) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        // 0 is View.VISIBLE, so D-pad focus lands on play/pause each time the controls appear.
        if (visibility == 0) activity.mPlayPauseBtn.requestFocus()
    }
}
