/*
 * Replays a TopProfileMenu call with the captured expanded and logout switches, dismiss and select
 * callbacks, focus requester and user profile. Invoke supplies the Composer and the stored change
 * flags.
 */
package com.torritro.dixmax.androidtv.ui.components.popups;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.torritro.dixmax.androidtv.core.models.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopProfileMenuLambda implements Function2 {
    public final boolean expanded;
    public final boolean showLogout;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final FocusRequester focusRequester;
    public final UserProfile userProfile;
    /**
     * Change flags recorded from the original call. They are reused on every replay instead of
     * being recalculated.
     */
    public final int changed;

    public TopProfileMenuLambda(boolean expanded, boolean showLogout, Function0 onDismiss, Function1 onSelect, FocusRequester focusRequester, UserProfile userProfile, int changed) {
        this.expanded = expanded;
        this.showLogout = showLogout;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.focusRequester = focusRequester;
        this.userProfile = userProfile;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored flags get their lowest bit set and pass through updateChangedFlags.
        // TopProfileMenu takes no defaults argument, so the flags are its last parameter.
        TopProfileMenuKt.TopProfileMenu(this.expanded, this.showLogout, this.onDismiss, this.onSelect, this.focusRequester, this.userProfile, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
