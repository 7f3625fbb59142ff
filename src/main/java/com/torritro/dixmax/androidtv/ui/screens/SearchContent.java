/*
 * Wraps SearchScreen as a Compose content lambda that passes along the captured navigation state
 * and navigation controller. The kind is stored and switched on, but both branches make the same
 * call.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes SearchScreen; every {@code kind} does the same.
 */
public final class SearchContent implements Function2 {
    public final int kind;

    public final NavViewModel navViewModel;
    public final NavHostController navController;

    /**
     * The int i is ignored, and kind does not change the output either, so any two instances with
     * the same view model and controller behave the same.
     */
    public SearchContent(NavViewModel navViewModel, NavHostController navController, int i, int kind) {
        this.kind = kind;
        this.navViewModel = navViewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        // Case 0 and the default run the same code, so kind only tells instances apart and has no
        // effect on what is drawn.
        switch (kind) {
            case 0:
                int a0 = RecomposeScopeImplKt.updateChangedFlags(1);
                SearchScreenKt.SearchScreen(this.navViewModel, this.navController, composer, a0);
                break;
            default:
                // The flags are fixed at updateChangedFlags(1) in both branches, so the caller's
                // changed value is not used.
                int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
                SearchScreenKt.SearchScreen(this.navViewModel, this.navController, composer, a1);
                break;
        }
        return Unit.INSTANCE;
    }
}
