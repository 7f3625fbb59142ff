/*
 * Relays playback-state changes to callbacks. Each STATE_ENDED calls onEnded. STATE_READY calls
 * onReady only while readyState is false, and sets it true first, so later ready transitions are
 * ignored.
 */
package com.torritro.dixmax.androidtv.ui.components.video

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

@OptIn(UnstableApi::class)
class VideoPlayerListener(
    private val onEnded: () -> Unit,
    private val readyState: MutableState<Boolean>,
    private val onReady: () -> Unit
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            onEnded()
        }
        if (state == Player.STATE_READY && !readyState.value) {
            readyState.value = true
            onReady()
        }
    }
}
