/*
 * Turns taps on the edit-profile screen into navigation. Most kinds first store the selected
 * profile id in NavViewModel and then navigate to a sub-screen, which reads that id to know which
 * profile to change. Kind 3 is built only through its own constructor, and it resets the shared
 * state and goes back instead. Storing the id before navigate matters, because the destination
 * reads the profile to edit from the view model.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Edit-profile navigation, chosen by {@code kind}:
 *   kind=0 → "edit_profile_name", kind=1 → "select_avatar", kind=2 → "select_language",
 *   kind=3 → resets the state, clears the profile to edit and pops the back stack,
 *   otherwise → "select_audio_language".
 */
public final class EditProfileNavAction implements Function0 {
    public final int kind;

    public final State selectedIdState;

    public final NavViewModel navViewModel;

    public final NavHostController navController;

    /**
     * Used for kinds 0, 1, 2 and any other value. selectedIdState only needs to be read there, so
     * a plain State is enough.
     */
    public EditProfileNavAction(NavViewModel navViewModel,
            NavHostController navController, State selectedIdState,
            int kind) {
        this.kind = kind;
        this.navViewModel = navViewModel;
        this.navController = navController;
        this.selectedIdState = selectedIdState;
    }

    /**
     * Fixes kind at 3 and requires a MutableState, because case 3 writes to the state through a
     * cast. Building kind 3 through the other constructor with a read-only State would throw
     * ClassCastException on click.
     */
    public EditProfileNavAction(MutableState selectedIdState,
            NavViewModel navViewModel, NavHostController navController) {
        this.kind = 3;
        this.selectedIdState = selectedIdState;
        this.navViewModel = navViewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The id is passed on as read, including null. Each navigating branch repeats this
                // read, so it uses the value at click time.
                Integer id = (Integer) selectedIdState.getValue();
                this.navViewModel.setProfileToEdit(id);
                this.navController.navigate("edit_profile_name");
                break;
            }
            case 1: {
                Integer id = (Integer) selectedIdState.getValue();
                this.navViewModel.setProfileToEdit(id);
                this.navController.navigate("select_avatar");
                break;
            }
            case 2: {
                Integer id = (Integer) selectedIdState.getValue();
                this.navViewModel.setProfileToEdit(id);
                this.navController.navigate("select_language");
                break;
            }
            // The profile to edit is cleared before the pop, so it is already null when that call
            // runs.
            case 3: {
                // This is the only branch that writes to selectedIdState. The value it writes is a
                // Boolean, not an Integer.
                Boolean f = false;
                ((MutableState) selectedIdState).setValue(f);
                this.navViewModel.setProfileToEdit(null);
                this.navController.popBackStack();
                break;
            }
            // Handles kind 4 and any other value, including negative ones.
            default: {
                Integer id = (Integer) selectedIdState.getValue();
                this.navViewModel.setProfileToEdit(id);
                this.navController.navigate("select_audio_language");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
