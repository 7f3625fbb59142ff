/*
 * View binding for a subtitle row. It inflates item_subtitle and holds the root LinearLayout, a
 * selection icon and a name label. The ids are the same as those of the language button row, so
 * item_subtitle must define ivLangSelected and tvLangName or those fields end up null.
 */
package com.torritro.dixmax.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torritro.dixmax.androidtv.R;

/**
 * ViewBinding type for a subtitle item. Binds the views of R.layout.item_subtitle.
 */
public final class ItemSubtitleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivLangSelected;
    public final TextView tvLangName;

    private ItemSubtitleBinding(LinearLayout rootView, ImageView ivLangSelected, TextView tvLangName) {
        this.rootView = rootView;
        this.ivLangSelected = ivLangSelected;
        this.tvLangName = tvLangName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSubtitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent adds the root to parent after inflation, so it needs a non-null parent. The
     * parent still shapes the root's layout parameters when the root is not attached.
     */
    public static ItemSubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSubtitleBinding bind(View rootView) {
        // Casting to LinearLayout throws if the layout's root type changes.
        return new ItemSubtitleBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivLangSelected),
                rootView.findViewById(R.id.tvLangName));
    }
}
