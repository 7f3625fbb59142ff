/*
 * When the app config enables background images and a movie is present, flips movementType, waits
 * animationDuration, flips it again and asks the home view model for another random movie for the
 * chosen profile. On the first run it also sets hasAnimatedOnce and started. Later runs skip that
 * first flip as long as the same state objects are passed in.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel

import kotlinx.coroutines.delay

suspend fun backgroundAnimationEffect(
    currentProfile: MutableState<UserProfile?>,
    hasAnimatedOnce: MutableState<Boolean>,
    movementType: MutableState<Boolean>,
    started: MutableState<Boolean>,
    animationDuration: Long,
    homeViewModel: HomeViewModel,
    appConfig: State<AppConfig?>,
    realProfile: State<UserProfile?>,
    movie: State<Ficha?>
) {
    val appConfigValue = appConfig.value
    if (appConfigValue != null && appConfigValue.backgroundImagesEnabled) {
        // currentProfile wins and realProfile is only the fallback. If both are null, only the
        // first-time flip can happen, with no delay and no load.
        val currentProfileValue = if (currentProfile.value != null) {
            currentProfile.value
        } else {
            realProfile.value
        }
        
        if (movie.value != null) {
            if (!hasAnimatedOnce.value) {
                movementType.value = !movementType.value
                hasAnimatedOnce.value = true
                started.value = true
            }
            
            if (currentProfileValue != null) {
                // If the coroutine is cancelled while waiting here, the second flip and the movie
                // load do not run.
                delay(animationDuration)
                movementType.value = !movementType.value
                homeViewModel.loadRandomMovieOnly(currentProfileValue)
            }
        }
    }
}
