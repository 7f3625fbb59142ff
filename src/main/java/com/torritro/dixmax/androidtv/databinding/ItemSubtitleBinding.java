package com.torritro.dixmax.androidtv.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding type for a subtitle item. No members are declared here.
 */
public final class ItemSubtitleBinding implements ViewBinding {
}
