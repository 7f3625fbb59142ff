package listeners;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.torritro.dixmax.androidtv.legacy.player.PlayerDialogsKt$chooseSubtitleDialog$listener$1;

public final class SubtitleDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ExoPlayer player;
    public final PlayerDialogsKt$chooseSubtitleDialog$listener$1 listener;

    public SubtitleDialogDismissListener(ExoPlayer player, PlayerDialogsKt$chooseSubtitleDialog$listener$1 listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Player playerRef = player;
        if (playerRef != null) {
            playerRef.I();
        }
        if (playerRef != null) {
            // Passes the same listener object that was given to this dismiss listener at
            // construction.
            playerRef.H(listener);
        }
    }
}
