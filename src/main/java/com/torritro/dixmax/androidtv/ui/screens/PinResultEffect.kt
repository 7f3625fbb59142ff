/*
 * Acts on the result of a PIN check for a locked profile, and only once pinUpdated is set. A
 * correct PIN with a pending locked profile closes the dialog and clears the pending profile. It
 * then routes by the flags: add opens add_profile, edit opens edit_profile, and otherwise the
 * profile is selected and the app goes home. A wrong PIN with a pending profile shows a toast.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

suspend fun pinResultEffect(
    selectedLockedProfile: MutableState<UserProfile?>,
    showPinDialog: MutableState<Boolean>,
    addNewProfile: MutableState<Boolean>,
    navController: NavHostController,
    editProfile: MutableState<Boolean>,
    navViewModel: NavViewModel,
    context: Context,
    pinUpdated: State<Boolean>,
    pinCorrect: State<Boolean>,
    profileViewModel: ProfileViewModel
) {
    // Nothing happens until the check reports a result, so an open dialog stays as it is.
    if (pinUpdated.value) {
        if (pinCorrect.value && selectedLockedProfile.value != null) {
            val lockedProfile = selectedLockedProfile.value
            if (lockedProfile != null) {
                // Both are cleared before any navigation, so the prompt state does not carry past
                // a successful check.
                showPinDialog.value = false
                selectedLockedProfile.value = null
                // Add is checked before edit. Each flag is reset as it is used, so the next
                // success falls through to the default selection path.
                if (addNewProfile.value) {
                    addNewProfile.value = false
                    navController.navigate("add_profile")
                } else if (editProfile.value) {
                    editProfile.value = false
                    navViewModel.setProfileToEdit(lockedProfile.id)
                    navController.navigate("edit_profile")
                } else {
                    profileViewModel.setSelectedProfile(
                        lockedProfile,
                        context
                    ) {
                        // Navigation to home is passed to setSelectedProfile as its trailing
                        // callback rather than run directly here.
                        navController.navigate("home") {
                            // Popping choose_profile inclusively takes the chooser off the back
                            // stack, and launchSingleTop stops a second home entry being stacked
                            // on top.
                            popUpTo("choose_profile") { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                }
            } else {
                Toast.makeText(context, context.getString(R.string.empty_pin), Toast.LENGTH_LONG).show()
            }
        } else if(selectedLockedProfile.value != null) {
            Toast.makeText(context, context.getString(R.string.incorrect_pin), Toast.LENGTH_LONG).show()
        }
    }
}
