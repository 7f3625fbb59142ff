/*
 * Re-runs one of two authentication screens with the same navigation view model, nav controller
 * and login view model. The index chosen at construction decides which screen runs each time
 * invoke is called.
 */
package com.torritro.dixmax.androidtv.ui.components.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.ui.screens.AuthScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthNavLambda implements Function2 {
    public final int index;
    public final NavViewModel navViewModel;
    public final NavHostController navController;
    public final LoginViewModel loginViewModel;

    /**
     * Index is the last constructor argument, not the int just before it. Passing them in the
     * wrong order picks the other screen.
     */
    public AuthNavLambda(NavViewModel navViewModel, NavHostController navHostController, LoginViewModel loginViewModel, int i, int index) {
        this.index = index;
        this.navViewModel = navViewModel;
        this.navController = navHostController;
        this.loginViewModel = loginViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        ((Number) obj2).intValue();
        // Index 0 selects RegisterScreen. Any other value, for example 1 or 7, falls to the
        // default branch and selects AuthScreen. Both receive a trailing 0.
        switch (i) {
            case 0:
                RegisterScreenKt.RegisterScreen(this.navViewModel, this.navController, this.loginViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                AuthScreenKt.AuthScreen(this.navViewModel, this.navController, this.loginViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }
}
