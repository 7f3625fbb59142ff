/*
 * Builds the body of a navigation destination and renders one of four screens, each given the same
 * NavViewModel, NavHostController and HomeViewModel. The kind value, fixed when the lambda is
 * created, picks the screen: 0 for home, 1 for TV shows, 2 for movies, and any other value for
 * MySpace. The lambda's type matches the content parameter of Navigation Compose destinations.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.screens.HomeScreen
import com.torritro.dixmax.androidtv.ui.screens.MoviesScreen
import com.torritro.dixmax.androidtv.ui.screens.MySpaceScreen
import com.torritro.dixmax.androidtv.ui.screens.TvShowsScreen

// Screen content for the main navigation destinations, chosen by kind.
fun navRouteContent(
    navViewModel: NavViewModel,
    navController: NavHostController,
    homeViewModel: HomeViewModel,
    kind: Int
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    when (kind) {
        // The back stack entry is discarded, so route arguments never reach any of these screens.
        0 -> HomeScreen(
            navViewModel = navViewModel,
            navController = navController,
            homeViewModel = homeViewModel
        )
        1 -> TvShowsScreen(
            navViewModel = navViewModel,
            navController = navController,
            homeViewModel = homeViewModel
        )
        // Values such as 3 or -1 match no branch and fall to MySpaceScreen.
        2 -> MoviesScreen(
            navViewModel = navViewModel,
            navController = navController,
            homeViewModel = homeViewModel
        )
        else -> MySpaceScreen(
            navViewModel = navViewModel,
            navController = navController,
            homeViewModel = homeViewModel
        )
    }
}
