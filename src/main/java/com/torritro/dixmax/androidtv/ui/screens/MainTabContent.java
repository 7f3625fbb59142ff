/*
 * Wraps one main tab screen as a Compose content lambda. Each screen receives the same three
 * captured objects: navigation state, the navigation controller and the shared HomeViewModel. The
 * kind given at construction is the only input that chooses the screen. invoke just casts the
 * composer, checks the changed argument's type and calls the chosen screen with fresh flags.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of the main tab screens, chosen by {@code kind}:
 *   kind 0-2 → HomeScreen, 3-4 → MoviesScreen, 5-6 → MySpaceScreen, otherwise → TvShowsScreen
 */
public final class MainTabContent implements Function2 {
    /**
     * Several kinds map to the same screen, and their branches run identical code. The kind tells
     * call sites apart but does not change what a given screen receives.
     */
    public final int kind;

    public final NavViewModel navViewModel;

    public final NavHostController navController;

    /**
     * The same HomeViewModel instance goes to Home, Movies, MySpace and TvShows, so the tabs share
     * whatever state it holds.
     */
    public final HomeViewModel homeViewModel;

    /**
     * The int i is ignored. Only kind picks the branch.
     */
    public MainTabContent(NavViewModel navViewModel, NavHostController navController, HomeViewModel homeViewModel, int i,
                   int kind) {
        this.kind = kind;
        this.navViewModel = navViewModel;
        this.navController = navController;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // Copied into a local once, so the switch works on a single read of the field.
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0:
                // Every branch computes updateChangedFlags(1) the same way, so the caller's
                // changed value never reaches the screens.
                int a0 = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeScreenKt.HomeScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a0);
                break;
            case 1:
                int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 1 and 2 repeat the kind 0 call exactly, argument for argument.
                HomeScreenKt.HomeScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a1);
                break;
            case 2:
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeScreenKt.HomeScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a2);
                break;
            case 3:
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 3 and 4 both reach MoviesScreen with the same arguments.
                MoviesScreenKt.MoviesScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a3);
                break;
            case 4:
                int a4 = RecomposeScopeImplKt.updateChangedFlags(1);
                MoviesScreenKt.MoviesScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a4);
                break;
            case 5:
                int a5 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 5 and 6 both reach MySpaceScreen, again with the same arguments.
                MySpaceScreenKt.MySpaceScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a5);
                break;
            case 6:
                int a6 = RecomposeScopeImplKt.updateChangedFlags(1);
                MySpaceScreenKt.MySpaceScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a6);
                break;
            case 7:
                int a7 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 7 matches the default branch below, so removing this case would not change
                // behaviour.
                TvShowsScreenKt.TvShowsScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a7);
                break;
            // Catches kind 8 and any other value, including negative ones, so an unknown kind
            // shows TvShowsScreen rather than failing.
            default:
                int a8 = RecomposeScopeImplKt.updateChangedFlags(1);
                TvShowsScreenKt.TvShowsScreen(
                        this.navViewModel, this.navController, this.homeViewModel, composer, a8);
                break;
        }
        return Unit.INSTANCE;
    }
}
