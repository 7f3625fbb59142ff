/*
 * Wraps one of the four profile screens as a Compose content lambda. The navigation controller,
 * NavViewModel and ProfileViewModel captured at construction go to whichever screen the kind
 * selects. Because every screen shares the same ProfileViewModel and NavViewModel, values stored
 * by one screen, such as the profile to edit, can be read by the next one after navigation.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of the profile screens, chosen by {@code kind}:
 *   kind=0 → AddProfileScreen
 *   kind=1 → EditProfileNameScreen
 *   kind=2 → EditProfileScreen
 *   otherwise → SelectAvatarScreen
 */
public final class ProfileScreensContent implements Function2 {
    public final int kind;

    public final NavHostController navController;

    public final NavViewModel navViewModel;

    public final ProfileViewModel profileViewModel;

    /**
     * The int i is not stored. Only kind changes which screen is composed.
     */
    public ProfileScreensContent(NavHostController navController, NavViewModel navViewModel,
            ProfileViewModel profileViewModel, int i, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.navViewModel = navViewModel;
        this.profileViewModel = profileViewModel;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // Read into a local once before the switch.
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0:
                // Each branch uses the same updateChangedFlags(1) value, whatever changed argument
                // was passed in.
                int a0 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Every branch passes the three captured objects plus a trailing 0, so only the
                // called screen function differs from branch to branch.
                AddProfileScreenKt.AddProfileScreen(this.navController, this.navViewModel,
                        this.profileViewModel, composer, a0, 0);
                break;
            case 1:
                int a1 = RecomposeScopeImplKt.updateChangedFlags(1);
                EditProfileNameScreenKt.EditProfileNameScreen(this.navController, this.navViewModel,
                        this.profileViewModel, composer, a1, 0);
                break;
            case 2:
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                EditProfileScreenKt.EditProfileScreen(this.navController, this.navViewModel,
                        this.profileViewModel, composer, a2, 0);
                break;
            // Handles kind 3 and any other value, including negative ones, so an unexpected kind
            // shows SelectAvatarScreen.
            default:
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                SelectAvatarScreenKt.SelectAvatarScreen(this.navController, this.navViewModel,
                        this.profileViewModel, composer, a3, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
