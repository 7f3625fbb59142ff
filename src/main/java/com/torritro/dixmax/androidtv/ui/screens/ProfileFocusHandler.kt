package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState

import com.torritro.dixmax.androidtv.core.models.UserProfile

/**
 * Focus handler of a profile in the list: the focused profile becomes the one a PIN is asked for,
 * and the last PIN result is cleared, so it is not taken for this profile (see pinResultEffect).
 */
class ProfileFocusHandler(
    private val selectedLockedProfile: MutableState<UserProfile?>,
    private val pinCorrect: MutableState<Boolean>,
    private val pinUpdated: MutableState<Boolean>
) : Function1<UserProfile, Unit> {
    override fun invoke(profile: UserProfile) {
        selectedLockedProfile.value = profile
        pinCorrect.value = false
        pinUpdated.value = false
    }
}
