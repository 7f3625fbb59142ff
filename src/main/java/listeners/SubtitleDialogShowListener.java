package listeners;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.torritro.dixmax.androidtv.legacy.player.PlayerDialogsKt$chooseSubtitleDialog$listener$1;

public final class SubtitleDialogShowListener implements DialogInterface.OnShowListener {
    public final ExoPlayer player;
    public final PlayerDialogsKt$chooseSubtitleDialog$listener$1 listener;

    public SubtitleDialogShowListener(ExoPlayer player, PlayerDialogsKt$chooseSubtitleDialog$listener$1 listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Player playerRef = player;
        if (playerRef != null) {
            playerRef.e();
        }
        if (playerRef != null) {
            // Passes the same listener object that was given to this show listener at
            // construction.
            playerRef.P(listener);
        }
    }
}
