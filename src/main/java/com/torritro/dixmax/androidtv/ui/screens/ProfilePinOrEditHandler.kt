/*
 * Callback for picking a profile to edit. A profile with a PIN opens the PIN dialog and is stored
 * in pinProfile with pinRequested set. Any other profile closes the dialog, has its id registered
 * for editing, and triggers navigation to the edit_profile route.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

class ProfilePinOrEditHandler(
    private val showPinDialog: MutableState<Boolean>,
    private val pinProfile: MutableState<UserProfile?>,
    private val pinRequested: MutableState<Boolean>,
    private val navViewModel: NavViewModel,
    private val navController: NavHostController
) : Function1<UserProfile, Unit> {
    override fun invoke(profile: UserProfile) {
        if (profile.hasPin) {
            showPinDialog.value = true
            pinProfile.value = profile
            pinRequested.value = true
        } else {
            showPinDialog.value = false
            // The id is handed to the nav view model before navigate is called.
            navViewModel.setProfileToEdit(profile.id)
            navController.navigate("edit_profile")
        }
    }
}
