package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

/**
 * Edit request of a profile in the list: a profile with a PIN asks for it first (pinResultEffect
 * then opens the editor for the focused profile); one without opens the editor at once.
 */
class ProfilePinRequest(
    private val showPinDialog: MutableState<Boolean>,
    private val addNewProfile: MutableState<Boolean>,
    private val editProfile: MutableState<Boolean>,
    private val navViewModel: NavViewModel,
    private val navController: NavHostController
) : Function1<UserProfile, Unit> {
    override fun invoke(profile: UserProfile) {
        if (profile.hasPin) {
            addNewProfile.value = false
            editProfile.value = true
            showPinDialog.value = true
        } else {
            navViewModel.setProfileToEdit(profile.id)
            navController.navigate("edit_profile")
        }
    }
}
