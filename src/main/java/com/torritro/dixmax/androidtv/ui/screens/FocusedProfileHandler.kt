/*
 * Profile-focus callback that acts only while the PIN dialog flag is set. It toggles expanded and
 * records the profile as focused, and otherwise does nothing.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState

import com.torritro.dixmax.androidtv.core.models.UserProfile

class FocusedProfileHandler(
    private val showPinDialog: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val focusedProfile: MutableState<UserProfile?>
) : Function1<UserProfile, Unit> {
    override fun invoke(profile: UserProfile) {
        if (showPinDialog.value) {
            // A toggle, so two calls in a row restore the previous expanded value.
            expanded.value = !expanded.value
            focusedProfile.value = profile
        }
    }
}
