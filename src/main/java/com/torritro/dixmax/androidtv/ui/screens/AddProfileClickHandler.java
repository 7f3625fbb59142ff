/*
 * Handles a click on the add-profile action by reading two Compose states and, depending on them,
 * writing three others or navigating. The current profile is checked first, and a child profile
 * only gets a long toast with no state change or navigation. Otherwise the selected profile's PIN
 * flag chooses between starting the PIN dialog flow and going straight to the "add_profile" route.
 * The mutable states are owned by the composable that builds this handler, which reads them after
 * the click to show the dialog.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.R;
import com.torritro.dixmax.androidtv.core.models.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click on "add profile": child profiles get a toast, profiles that require a PIN
 * open the PIN dialog, anything else navigates to "add_profile".
 */
public final class AddProfileClickHandler implements Function0 {
    public final Context context;

    public final MutableState showPinDialog;

    public final MutableState pendingProfile;

    public final MutableState creatingProfile;

    public final NavHostController navController;

    /**
     * Read on each click rather than captured once, so the check always sees the profile that is
     * current at click time.
     */
    public final State currentProfile;

    /**
     * Also read on each click, and read twice in the PIN branch.
     */
    public final State selectedProfile;

    public AddProfileClickHandler(Context context, MutableState showPinDialog,
            MutableState pendingProfile, MutableState creatingProfile,
            NavHostController navController, State currentProfile,
            State selectedProfile) {
        this.context = context;
        this.showPinDialog = showPinDialog;
        this.pendingProfile = pendingProfile;
        this.creatingProfile = creatingProfile;
        this.navController = navController;
        this.currentProfile = currentProfile;
        this.selectedProfile = selectedProfile;
    }

    @Override
    public final Object invoke() {
        // A null current profile is not treated as a child, so it falls through to the
        // selected-profile check instead of showing the toast.
        UserProfile currentProfile = (UserProfile) this.currentProfile.getValue();
        if (currentProfile != null && currentProfile.isChildProfile()) {
            Toast.makeText(this.context, this.context.getString(R.string.child_profile_cannot_add), Toast.LENGTH_LONG).show();
        } else {
            UserProfile profile = (UserProfile) selectedProfile.getValue();
            if (profile != null && profile.getRequirePinForNewProfile()) {
                // The three writes run together. The selected profile is read from the state again
                // rather than reused from the local variable, which gives the same value unless
                // the state changes between the two reads.
                showPinDialog.setValue(true);
                pendingProfile.setValue((UserProfile) selectedProfile.getValue());
                creatingProfile.setValue(true);
            } else {
                // Reached when the selected profile is null or its PIN flag is false.
                this.navController.navigate("add_profile");
            }
        }
        // Function0 is Kotlin's zero-argument function type, so the Java side must return
        // Unit.INSTANCE instead of void.
        return Unit.INSTANCE;
    }
}
