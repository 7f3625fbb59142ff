package com.torritro.dixmax.androidtv.ui.components.popups;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.torritro.dixmax.androidtv.core.models.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for TopProfileMenu. It carries the caller's changed bits instead of a fixed
 * value, so the stored int must be the flags from the first call.
 */
public final class TopProfileMenuLambda implements Function2 {
    public final boolean expanded;
    public final boolean showLogout;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final FocusRequester focusRequester;
    public final UserProfile userProfile;
    public final int changed;

    public TopProfileMenuLambda(boolean z, boolean z2, Function0 function0, Function1 function1, FocusRequester focusRequester, UserProfile userProfile, int i) {
        this.expanded = z;
        this.showLogout = z2;
        this.onDismiss = function0;
        this.onSelect = function1;
        this.focusRequester = focusRequester;
        this.userProfile = userProfile;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is always set on top of the stored flags.
        TopProfileMenuKt.TopProfileMenu(this.expanded, this.showLogout, this.onDismiss, this.onSelect, this.focusRequester, this.userProfile, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
