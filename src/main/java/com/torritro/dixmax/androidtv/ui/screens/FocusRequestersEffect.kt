/*
 * When the profile list is not empty, rebuilds focusRequesters to hold one new FocusRequester per
 * profile. It then asks the profile view model to load the real, main and selected profiles, in
 * that order.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester

import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

suspend fun focusRequestersEffect(
    focusRequesters: SnapshotStateList<FocusRequester>,
    profileViewModel: ProfileViewModel,
    profiles: State<List<UserProfile>>
) {
    if (profiles.value.isNotEmpty()) {
        // Clearing first keeps the count equal to the profile count: with 3 profiles, repeated
        // runs still leave 3 requesters rather than 6.
        focusRequesters.clear()
        val size = profiles.value.size
        for (index in 0 until size) {
            focusRequesters.add(FocusRequester())
        }
        profileViewModel.loadRealProfile(true)
        profileViewModel.loadMainProfile()
        profileViewModel.selectedProfile()
    }
}
