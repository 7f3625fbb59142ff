/*
 * Undoes what SubtitleDialogShowListener does when a dialog opens: on dismiss it resumes playback
 * and then detaches the stored player listener. With a null player, dismissal does nothing.
 */
package listeners;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;


public final class SubtitleDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ExoPlayer player;
    public final Player.Listener listener;

    public SubtitleDialogDismissListener(ExoPlayer player, Player.Listener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Player playerRef = player;
        if (playerRef != null) {
            playerRef.play();
        }
        if (playerRef != null) {
            playerRef.removeListener(listener);
        }
    }
}
