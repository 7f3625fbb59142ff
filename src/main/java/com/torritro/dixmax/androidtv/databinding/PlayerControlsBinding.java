package com.torritro.dixmax.androidtv.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding type for the player controls. No members are declared here.
 */
public final class PlayerControlsBinding implements ViewBinding {
}
