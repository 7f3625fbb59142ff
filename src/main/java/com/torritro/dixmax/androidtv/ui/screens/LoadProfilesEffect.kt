/*
 * Calls the app config view model's load with the context first, then loads the profile list. The
 * networkError state is passed to the profile loader, which can set it.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

suspend fun loadProfilesEffect(
    appConfigViewModel: AppConfigViewModel,
    context: Context,
    profileViewModel: ProfileViewModel,
    networkError: MutableState<Boolean>
) {
    appConfigViewModel.onLoad(context)
    profileViewModel.loadProfiles(networkError = networkError)
}
