/*
 * Decides what happens after a profile is chosen. selectProfile asks
 * ProfileViewModel.selectedProfile for a Boolean and hands it to onProfileSelected. When the value
 * is true, it shows the top navigation, clears tab-row focus, goes to "home" with "choose_profile"
 * removed from the back stack, and sets the render route. When it is false, it only sets ready to
 * true.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

fun selectProfile(
    profileViewModel: ProfileViewModel,
    navViewModel: NavViewModel,
    navController: NavHostController,
    ready: MutableState<Boolean>
) {
    profileViewModel.selectedProfile {
        onProfileSelected(navViewModel, navController, ready, it)
    }
}

internal fun onProfileSelected(
    navViewModel: NavViewModel,
    navController: NavHostController,
    ready: MutableState<Boolean>,
    hasExistingProfiles: Boolean
) {
    if (hasExistingProfiles) {
        navViewModel.setMustSowTopNavigation(true)
        navViewModel.updateFocusFromTabRow(false)
        // Because popUpTo is inclusive, "choose_profile" itself is removed, so pressing Back from
        // home does not return to it.
        navController.navigate("home") { popUpToInclusive() }
        // Home shows its content once it is the render route, which the tab bar sets only when it
        // navigates itself.
        navViewModel.setRenderRoute("home")
    } else {
        ready.value = true
    }
}

private fun NavOptionsBuilder.popUpToInclusive() {
    popUpTo("choose_profile") {
        inclusive = true
    }
}
