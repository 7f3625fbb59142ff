/*
 * Runs when the player's DisposableEffect leaves composition: it detaches the listener, releases
 * the ExoPlayer and sets the caller's ready flag to true.
 */
package com.torritro.dixmax.androidtv.ui.components.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
class PlayerDisposableEffectResult(
    private val player: ExoPlayer,
    private val listener: VideoPlayerListener,
    private val readyState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.release()
        readyState.value = true
    }
}
