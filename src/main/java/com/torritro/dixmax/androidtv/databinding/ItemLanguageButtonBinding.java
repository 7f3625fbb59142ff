package com.torritro.dixmax.androidtv.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding type for a language button item. No members are declared here.
 */
public final class ItemLanguageButtonBinding implements ViewBinding {
}
