/*
 * Recovers from one kind of playback failure. The error must have the unspecified error code, its
 * cause text must mention IndexOutOfBoundsException, and retryEnabled must be set. It then clears
 * text-track overrides and language preferences, prepares the player again and seeks back to where
 * playback was. retryEnabled is a shared Ref, so its owner can switch the retry on or off after
 * the listener is registered.
 */
package com.torritro.dixmax.androidtv.legacy.player

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

internal class SubtitleDialogListener(
    private val retryEnabled: Ref.BooleanRef,
    private val player: ExoPlayer?
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        if (error.errorCode == PlaybackException.ERROR_CODE_UNSPECIFIED) {
            // A missing cause gives an empty message, which never matches, so no retry happens.
            val msg = error.cause?.toString() ?: ""
            if (msg.contains("IndexOutOfBoundsException") && retryEnabled.element) {
                val p = player ?: return
                val b = p.trackSelectionParameters.buildUpon()
                // Adjust the text track parameters and restart playback at the saved position
                try {
                    b.clearOverridesOfType(C.TRACK_TYPE_TEXT).setSelectUndeterminedTextLanguage(false)
                        .setPreferredTextLanguage(null)
                    p.trackSelectionParameters = b.build()
                    // The position is read before prepare() so the seek returns to the same point.
                    val pos = p.currentPosition
                    p.prepare()
                    p.seekTo(pos)
                } catch (e: Exception) {
                }
            }
        }
    }
}
