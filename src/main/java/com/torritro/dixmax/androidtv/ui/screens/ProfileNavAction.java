package com.torritro.dixmax.androidtv.ui.screens;

import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.models.Ficha;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback chosen by {@code kind}:
 *   kind=0 → shows the top navigation again and pops the back stack
 *   kind=1 → clears the profile to edit and pops the back stack
 *   otherwise → removes the item from continue watching
 */
public final class ProfileNavAction implements Function0 {
    public final int kind;

    public final ViewModel target;

    public final Object argument;

    /**
     * target and argument must match kind: kinds 0 and 1 need a NavViewModel and a
     * NavHostController, other kinds a MovieDetailsViewModel and a Ficha, or the casts throw.
     */
    public ProfileNavAction(ViewModel target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NavViewModel nvm0 = (NavViewModel) this.target;
                NavController navController = (NavHostController) this.argument;
                // The flag is set before the pop, so it is already true when that call runs.
                nvm0.setMustSowTopNavigation(true);
                navController.popBackStack();
                break;
            case 1:
                NavViewModel nvm1 = (NavViewModel) this.target;
                NavController navController1 = (NavHostController) this.argument;
                // Cleared before the pop, so the profile to edit is already null when that call
                // runs.
                nvm1.setProfileToEdit(null);
                navController1.popBackStack();
                break;
            default:
                MovieDetailsViewModel v2 = (MovieDetailsViewModel) this.target;
                v2.removeContinueWatching((Ficha) this.argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
