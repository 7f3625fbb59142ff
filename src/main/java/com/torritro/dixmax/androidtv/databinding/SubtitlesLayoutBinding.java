/*
 * View binding for the subtitles panel. inflate builds subtitles_layout, and bind captures the
 * root LinearLayout, a RecyclerView for the entries and a close button, found by their webDialog
 * ids.
 */
package com.torritro.dixmax.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.torritro.dixmax.androidtv.R;

/**
 * ViewBinding type for the subtitles layout. Binds the views of R.layout.subtitles_layout.
 */
public final class SubtitlesLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView webDialogRecyclerView;
    public final AppCompatButton webDialogCloseButton;

    private SubtitlesLayoutBinding(LinearLayout rootView, RecyclerView webDialogRecyclerView, AppCompatButton webDialogCloseButton) {
        this.rootView = rootView;
        this.webDialogRecyclerView = webDialogRecyclerView;
        this.webDialogCloseButton = webDialogCloseButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SubtitlesLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is created detached, with parent only informing its layout parameters, and is added
     * to parent when attachToParent is true. The single-argument overload passes null and false.
     */
    public static SubtitlesLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.subtitles_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubtitlesLayoutBinding bind(View rootView) {
        // A root that is not a LinearLayout throws on the cast. A missing id gives a null field
        // with no error raised here.
        return new SubtitlesLayoutBinding((LinearLayout) rootView, rootView.findViewById(R.id.webDialogRecyclerView),
                rootView.findViewById(R.id.webDialogCloseButton));
    }
}
