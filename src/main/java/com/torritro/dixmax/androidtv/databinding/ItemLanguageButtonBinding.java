/*
 * View binding for a language button row. It inflates item_language_button and captures the root
 * LinearLayout with its selection icon and name text view. Both inflate overloads end in bind, so
 * every instance is built from a root view.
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
 * ViewBinding type for a language button item. Binds the views of R.layout.item_language_button.
 */
public final class ItemLanguageButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivLangSelected;
    public final TextView tvLangName;

    private ItemLanguageButtonBinding(LinearLayout rootView, ImageView ivLangSelected, TextView tvLangName) {
        this.rootView = rootView;
        this.ivLangSelected = ivLangSelected;
        this.tvLangName = tvLangName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemLanguageButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly. When attachToParent is true the root is added afterwards,
     * which requires a non-null parent.
     */
    public static ItemLanguageButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_language_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLanguageButtonBinding bind(View rootView) {
        // A root other than LinearLayout fails the cast, and absent ids yield null fields.
        return new ItemLanguageButtonBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivLangSelected),
                rootView.findViewById(R.id.tvLangName));
    }
}
