/*
 * View binding for the video player screen. inflate builds the activity_video_player layout, and
 * bind wraps its root FrameLayout together with the player view and the progress bar, both found
 * by id.
 */
package com.torritro.dixmax.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.torritro.dixmax.androidtv.R;

/**
 * ViewBinding type for the video player activity. Binds the views of R.layout.activity_video_player.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PlayerView playerView;
    public final ProgressBar loading;

    private ActivityVideoPlayerBinding(FrameLayout rootView, PlayerView playerView, ProgressBar loading) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.loading = loading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only for layout parameters, and attaching is done by hand
     * afterwards. As a result, attachToParent true with a null parent throws NullPointerException.
     */
    public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoPlayerBinding bind(View rootView) {
        // The root must be a FrameLayout or the cast throws. A missing id leaves its field null,
        // because the findViewById results are not checked here.
        return new ActivityVideoPlayerBinding((FrameLayout) rootView, rootView.findViewById(R.id.playerView),
                rootView.findViewById(R.id.loading));
    }
}
