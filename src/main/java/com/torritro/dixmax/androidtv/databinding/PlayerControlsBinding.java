/*
 * View binding for the player control bar. inflate builds player_controls, and bind looks up the
 * root LinearLayout plus five app buttons, two buttons with media3 ids and four text views, then
 * passes them by position to the private constructor. Fields are public and final, so callers read
 * the views directly once bound.
 */
package com.torritro.dixmax.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torritro.dixmax.androidtv.R;

/**
 * ViewBinding type for the player controls. Binds the views of R.layout.player_controls.
 */
public final class PlayerControlsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton btnNextEpisode;
    public final ImageButton btnRestart;
    public final ImageButton btnSettings;
    public final ImageButton btnSubtitles;
    public final ImageButton btnZoom;
    /**
     * These two are bound from androidx.media3.ui.R ids rather than the app's R. The layout must
     * use the library's exo_ffwd and exo_play_pause ids for them to be found.
     */
    public final ImageButton exoFfwd;
    public final ImageButton exoPlayPause;
    public final TextView tvOptions;
    public final TextView tvQuality;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Seven ImageButton parameters and four TextView parameters come in a row. Swapping two of the
     * same type still compiles but silently binds the wrong view, so this order must match bind.
     */
    private PlayerControlsBinding(LinearLayout rootView, ImageButton btnNextEpisode, ImageButton btnRestart, ImageButton btnSettings, ImageButton btnSubtitles, ImageButton btnZoom, ImageButton exoFfwd, ImageButton exoPlayPause, TextView tvOptions, TextView tvQuality, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.btnNextEpisode = btnNextEpisode;
        this.btnRestart = btnRestart;
        this.btnSettings = btnSettings;
        this.btnSubtitles = btnSubtitles;
        this.btnZoom = btnZoom;
        this.exoFfwd = exoFfwd;
        this.exoPlayPause = exoPlayPause;
        this.tvOptions = tvOptions;
        this.tvQuality = tvQuality;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching. A true attachToParent adds the root afterwards
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerControlsBinding bind(View rootView) {
        // A missing id leaves that control null rather than failing here. A view of another type,
        // or a root that is not a LinearLayout, throws ClassCastException.
        return new PlayerControlsBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnNextEpisode),
                rootView.findViewById(R.id.btnRestart),
                rootView.findViewById(R.id.btnSettings),
                rootView.findViewById(R.id.btnSubtitles),
                rootView.findViewById(R.id.btnZoom),
                rootView.findViewById(androidx.media3.ui.R.id.exo_ffwd),
                rootView.findViewById(androidx.media3.ui.R.id.exo_play_pause),
                rootView.findViewById(R.id.tvOptions),
                rootView.findViewById(R.id.tvQuality),
                rootView.findViewById(R.id.tvSubtitle),
                rootView.findViewById(R.id.tvTitle));
    }
}
