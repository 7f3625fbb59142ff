/*
 * Callback for picking the profile to use. A profile without a PIN goes straight to
 * setSelectedProfile with toHome as its callback. A PIN profile is parked in pendingProfile with
 * pinRequested set. The exception is a child profile picked while the current profile is the main
 * one, which is selected without a PIN.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

class ProfileSelectHandler(
    private val pendingProfile: MutableState<UserProfile?>,
    private val pinRequested: MutableState<Boolean>,
    private val currentProfile: State<UserProfile?>,
    private val profileViewModel: ProfileViewModel,
    private val context: Context,
    private val navController: NavHostController
) : Function1<UserProfile, Unit> {
    // Once the profile is stored, home replaces the chooser, as after a PIN (PinResultEffect).
    private val toHome: (Boolean) -> Unit = {
        navController.navigate("home") {
            // Removing choose_profile inclusively means back does not return to the chooser.
            // launchSingleTop avoids stacking a second home copy. toHome ignores its Boolean
            // argument.
            popUpTo("choose_profile") { inclusive = true }
            launchSingleTop = true
        }
    }

    override fun invoke(profile: UserProfile) {
        if (profile.hasPin) {
            if (profile.isChildProfile()) {
                val currentProfileValue = currentProfile.value
                // A null current profile counts as not main. Example: a child profile with a PIN
                // is selected directly if the main profile is current, but asks for its PIN if
                // another profile is current.
                if (currentProfileValue != null && currentProfileValue.isMainProfile()) {
                    profileViewModel.setSelectedProfile(
                        profile,
                        context,
                        toHome
                    )
                } else {
                    pendingProfile.value = profile
                    pinRequested.value = true
                }
            } else {
                pendingProfile.value = profile
                pinRequested.value = true
            }
        } else {
            profileViewModel.setSelectedProfile(
                profile,
                context,
                toHome
            )
        }
    }
}
