package com.torritro.dixmax.androidtv.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding type for the video player activity. No members are declared here.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
}
