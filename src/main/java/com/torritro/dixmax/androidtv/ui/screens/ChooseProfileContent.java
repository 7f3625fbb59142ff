/*
 * Holds the arguments of one ProfileImage call so Compose can run it again with only a new
 * composer. Each instance stands for one profile tile on the choose-profile screen, with its focus
 * requester, focus flag and three callbacks.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.torritro.dixmax.androidtv.core.models.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes ProfileImage with the captured arguments.
 */
public final class ChooseProfileContent implements Function2 {
    public final UserProfile profile;

    public final FocusRequester focusRequester;

    /**
     * Captured as a plain boolean, so a replay uses the focus value from when this object was
     * built, not a live one.
     */
    public final boolean hasFocus;

    public final Function1 onProfileSelected;

    public final Function1 onProfileEdit;

    public final Function1 onProfileAction;

    /**
     * The trailing int i is accepted but discarded.
     */
    public ChooseProfileContent(UserProfile profile, FocusRequester focusRequester,
            boolean hasFocus, Function1 onProfileSelected,
            Function1 onProfileEdit, Function1 onProfileAction, int i) {
        this.profile = profile;
        this.focusRequester = focusRequester;
        this.hasFocus = hasFocus;
        this.onProfileSelected = onProfileSelected;
        this.onProfileEdit = onProfileEdit;
        this.onProfileAction = onProfileAction;
    }

    /**
     * The three Function1 arguments sit side by side, so a swap would still compile; keep this
     * order matched to ProfileImage.
     */
    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        // 6 has the 4 bit set, so (~6 & 4) is 0. The value passed is 0 | 24576 | 1 = 24577, and
        // the caller's changed value plays no part.
        int a = RecomposeScopeImplKt.updateChangedFlags((~6 & 4) | 24576 | 1);
        ChooseProfileScreenKt.ProfileImage(
                this.profile,
                this.focusRequester,
                this.hasFocus,
                this.onProfileSelected,
                this.onProfileEdit,
                this.onProfileAction,
                composer,
                a);
        // The return value is Unit, as Kotlin's Function2 requires; the real work is the side
        // effect on the composer.
        return Unit.INSTANCE;
    }
}
