package com.torritro.dixmax.androidtv.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding type for the subtitles layout. No members are declared here.
 */
public final class SubtitlesLayoutBinding implements ViewBinding {
}
