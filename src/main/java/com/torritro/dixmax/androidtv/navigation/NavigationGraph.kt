/*
 * Hosts the app's navigation under the route "root", starting at startDestination, which is "auth"
 * unless a caller passes another. The destinations are added by NavHostGraph, which is invoked on
 * the NavGraphBuilder. When config.animationsEnabled is true, all four transitions fade over 1000
 * ms; otherwise each is None.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

@Composable
fun NavigationGraph(
    navController: NavHostController,
    navViewModel: NavViewModel,
    homeViewModel: HomeViewModel,
    startDestination: String = "auth",
    config: AppConfig,
) {
    // When animations are off, the duration is 0, but the transition lambdas return None anyway,
    // so the spec goes unused.
    val transitionDurationMs = if (config.animationsEnabled) 1000 else 0
    val transitionSpec = tween<Float>(transitionDurationMs)
    // The transition lambdas read config.animationsEnabled each time a transition runs, not just
    // once at composition.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.fillMaxSize(),
        route = "root",
        enterTransition = { if (config.animationsEnabled) fadeIn(transitionSpec) else EnterTransition.None },
        exitTransition = { if (config.animationsEnabled) fadeOut(transitionSpec) else ExitTransition.None },
        popEnterTransition = { if (config.animationsEnabled) fadeIn(transitionSpec) else EnterTransition.None },
        popExitTransition = { if (config.animationsEnabled) fadeOut(transitionSpec) else ExitTransition.None }
    ) {
        NavHostGraph(navViewModel, navController, homeViewModel, 1).invoke(this)
    }
}
