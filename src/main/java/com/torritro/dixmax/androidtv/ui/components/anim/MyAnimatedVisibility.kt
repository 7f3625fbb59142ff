/*
 * Shows content with or without an enter and exit animation, depending on the animationsEnabled
 * flag of the app config. The config is observed from the view model's LiveData, and a load is
 * started when the composable enters composition.
 */
package com.torritro.dixmax.androidtv.ui.components.anim

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel

@Composable
fun MyAnimatedVisibility(
    visible: Boolean,
    enter: EnterTransition = expandIn(),
    exit: ExitTransition = shrinkOut(),
    appConfigViewModel: AppConfigViewModel = hiltViewModel(),
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // The state starts as null until the LiveData emits. While it is null, nothing is shown, even
    // if visible is true.
    val configStatus = appConfigViewModel.config.observeAsState(null)
    val config = configStatus.value

    if (config != null) {
        if (config.animationsEnabled) {
            AnimatedVisibility(
                visible = visible,
                enter = enter,
                exit = exit,
            ) { content() }
        } else if (visible) {
            // With animations disabled, the content appears and disappears instantly with visible.
            content()
        }
    }
    // Because the effect is keyed on Unit, onLoad runs once each time this enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        appConfigViewModel.onLoad(context)
    }
}
