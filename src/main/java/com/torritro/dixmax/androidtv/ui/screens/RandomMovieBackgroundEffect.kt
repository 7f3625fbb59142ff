/*
 * When background images are enabled and at least one of the random, main or real profiles is set,
 * picks one by priority: random first, then main, then real. It writes the pick into
 * currentProfile and asks the home view model to load a random movie for that profile.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel

suspend fun randomMovieBackgroundEffect(
    randomProfile: MutableState<UserProfile?>,
    currentProfile: MutableState<UserProfile?>,
    homeViewModel: HomeViewModel,
    appConfig: State<AppConfig?>,
    realProfile: State<UserProfile?>,
    mainProfile: State<UserProfile?>
) {
    // Load a random movie for the background
    val appConfigValue = appConfig.value
    if (appConfigValue != null && appConfigValue.backgroundImagesEnabled) {
        val realProfileValue = realProfile.value
        val randomProfileValue = randomProfile.value
        val mainProfileValue = mainProfile.value
        // This check means the else branch is reached only when random and main are null, so real
        // is non-null there. Example: random null, main and real set, so main is picked.
        if (realProfileValue != null || randomProfileValue != null || mainProfileValue != null) {
            currentProfile.value = if (randomProfileValue != null) {
                randomProfile.value
            } else if (mainProfileValue != null) {
                mainProfile.value
            } else {
                realProfile.value!!
            }
            
            // Reads back the value assigned just above.
            homeViewModel.loadRandomMovieOnly(currentProfile.value!!)
        }
    }
}
