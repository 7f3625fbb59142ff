/*
 * While a dialog is shown, playback is paused and the stored listener is attached to the player;
 * SubtitleDialogDismissListener reverses both on dismiss. A null player is skipped.
 */
package listeners;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;


public final class SubtitleDialogShowListener implements DialogInterface.OnShowListener {
    public final ExoPlayer player;
    public final Player.Listener listener;

    public SubtitleDialogShowListener(ExoPlayer player, Player.Listener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Player playerRef = player;
        if (playerRef != null) {
            playerRef.pause();
        }
        if (playerRef != null) {
            playerRef.addListener(listener);
        }
    }
}
