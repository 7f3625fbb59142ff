/*
 * Function2 that calls ProfileOptionsKt.TopBarProfile again with the captured modifier, view
 * models, navigation controller and two focus requesters. No caller flags are stored: the incoming
 * value is unboxed and dropped, the constant 27649 goes through updateChangedFlags, and only the
 * defaults mask is kept from construction.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBarProfileUpdate implements Function2 {
    public final Modifier modifier;
    public final NavViewModel navViewModel;
    public final NavHostController navController;
    public final FocusRequester focusRequester;
    public final FocusRequester secondFocusRequester;
    public final ProfileViewModel profileViewModel;
    public final int defaults;

    public TopBarProfileUpdate(Modifier modifier, NavViewModel navViewModel, NavHostController navController,
                               FocusRequester focusRequester, FocusRequester secondFocusRequester, ProfileViewModel profileViewModel, int defaults) {
        this.modifier = modifier;
        this.navViewModel = navViewModel;
        this.navController = navController;
        this.focusRequester = focusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.profileViewModel = profileViewModel;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Because this constant is fixed, every instance passes the same changed flags. Only
        // defaults and the captured objects differ between calls.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(27649);
        ProfileOptionsKt.TopBarProfile(this.modifier, this.navViewModel, this.navController,
                this.focusRequester, this.secondFocusRequester, this.profileViewModel,
                composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
