/*
 * Picks which screen a navigation destination draws from an integer index fixed at construction.
 * NavHostGraph creates one of these per route and calls invoke with the scope and back-stack entry
 * supplied by composable. Neither argument is read in the body. Index 0 draws a placeholder until
 * a remembered flag turns true and launches selectProfile once per entry into composition. Indices
 * 7 and 8 fetch Hilt view models before showing their screens, and any index outside 0–11 falls
 * through to SelectAvatarScreen.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.auth.RegisterScreen
import com.torritro.dixmax.androidtv.ui.screens.AddProfileScreen
import com.torritro.dixmax.androidtv.ui.screens.AppConfigScreen
import com.torritro.dixmax.androidtv.ui.screens.AuthScreen
import com.torritro.dixmax.androidtv.ui.screens.ChooseProfileScreen
import com.torritro.dixmax.androidtv.ui.screens.EditProfileNameScreen
import com.torritro.dixmax.androidtv.ui.screens.EditProfileScreen
import com.torritro.dixmax.androidtv.ui.screens.EpisodesScreen
import com.torritro.dixmax.androidtv.ui.screens.MovieDetailsScreen
import com.torritro.dixmax.androidtv.ui.screens.SearchScreen
import com.torritro.dixmax.androidtv.ui.screens.SelectAvatarScreen
import com.torritro.dixmax.androidtv.ui.screens.SelectLanguageScreen
import com.torritro.dixmax.androidtv.ui.theme.ScreenBackground

// Content of a navigation destination; routeIndex selects which screen is shown.
class NavRouteContent(
    private val navController: NavHostController,
    private val navViewModel: NavViewModel,
    private val routeIndex: Int
) {

    /**
     * Only reorders arguments so callers may pass the view model first; the state built is
     * identical.
     */
    constructor(navViewModel: NavViewModel, navController: NavHostController, routeIndex: Int) :
        this(navController, navViewModel, routeIndex)

    /**
     * Runs inside the destination's composable lambda, so it recomposes when state it reads
     * changes; scope and entry are accepted but unused.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (routeIndex) {
            0 -> {
                // This is fetched outside the if, so the LaunchedEffect below gets the same view
                // model whether or not the screen has loaded.
                val vm = hiltViewModel<ProfileViewModel>()
                // Shows a blank background until the profile check has finished
                val loaded = remember { mutableStateOf(false) }
                // Stays false until selectProfile sets it through the shared state; until
                // then only the plain background is drawn.
                if (loaded.value) {
                    ChooseProfileScreen(navController, navViewModel)
                } else {
                    // Fills the whole destination with the theme background, so nothing flashes
                    // through while loading.
                    Box(modifier = Modifier.fillMaxSize().background(ScreenBackground, RectangleShape))
                }
                // The Unit key means the effect is not restarted when loaded flips and the branch
                // above recomposes. It is cancelled when this destination leaves composition.
                LaunchedEffect(Unit) {
                    selectProfile(vm, navViewModel, navController, loaded)
                }
            }
            1 -> {
                // false versus true is the only difference between the select_language and
                // select_audio_language routes.
                SelectLanguageScreen(navController, navViewModel, false)
            }
            2 -> {
                SelectLanguageScreen(navController, navViewModel, true)
            }
            3 -> {
                AddProfileScreen(navController, navViewModel)
            }
            4 -> {
                AppConfigScreen(navController, navViewModel)
            }
            5 -> {
                RegisterScreen(navViewModel, navController)
            }
            6 -> {
                SearchScreen(navViewModel, navController)
            }
            7 -> {
                // With default arguments, hiltViewModel scopes to the current back-stack entry, so
                // this destination gets its own instances of all three view models.
                val movieDetailsVm = hiltViewModel<MovieDetailsViewModel>()
                val profileVm = hiltViewModel<ProfileViewModel>()
                val appConfigVm = hiltViewModel<AppConfigViewModel>()
                MovieDetailsScreen(navViewModel, navController, movieDetailsVm, profileVm, appConfigVm)
            }
            8 -> {
                // Scoped per back-stack entry as above, so the episodes route does not share the
                // MovieDetailsViewModel of the movie_details route.
                val movieDetailsVm = hiltViewModel<MovieDetailsViewModel>()
                val profileVm = hiltViewModel<ProfileViewModel>()
                EpisodesScreen(navViewModel, navController, movieDetailsVm, profileVm)
            }
            9 -> {
                AuthScreen(navViewModel, navController)
            }
            10 -> {
                EditProfileScreen(navController, navViewModel)
            }
            11 -> {
                EditProfileNameScreen(navController, navViewModel)
            }
            else -> {
                // Reached for 12, the select_avatar route, and also for any negative index or one
                // above 12.
                SelectAvatarScreen(navController, navViewModel)
            }
        }
    }
}
