/*
 * Implements a one-argument function whose behaviour is fixed by routeIndex at construction, and
 * whose argument and captured value must have the types that index expects, otherwise a cast
 * throws ClassCastException. With index 0, the captured MutableState<Boolean> flag and the Boolean
 * argument are passed, with the nav view model and controller, to onProfileSelected. With any
 * other index, the captured HomeViewModel is used and the NavGraphBuilder argument gets seventeen
 * string routes. Four of those routes go through navRouteContent with the HomeViewModel; the other
 * thirteen build a NavRouteContent whose index picks the screen.
 */
package com.torritro.dixmax.androidtv.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

// routeIndex 0: profile check callback; otherwise builds the navigation graph.
class NavHostGraph(
    private val navViewModel: NavViewModel,
    private val navController: NavHostController,
    private val captured: Any?,
    private val routeIndex: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (routeIndex) {
            0 -> {
                // The cast is checked only against MutableState at runtime, because the Boolean
                // type argument is erased, so a state holding another type fails later, when it is
                // read.
                val loaded = captured as MutableState<Boolean>
                val hasProfiles = value as Boolean
                onProfileSelected(navViewModel, navController, loaded, hasProfiles)
            }
            else -> {
                // This one HomeViewModel instance is shared by the home, tv_shows, movies and
                // my_space routes.
                val viewModel = captured as HomeViewModel
                val navGraphBuilder = value as NavGraphBuilder
                // Each destination lambda builds a new NavRouteContent when it composes, then
                // calls it with the AnimatedContentScope receiver and the back-stack entry; here
                // index 9 shows AuthScreen.
                navGraphBuilder.composable("auth") { NavRouteContent(navViewModel, navController, 9)(this, it) }
                navGraphBuilder.composable("register") { NavRouteContent(navViewModel, navController, 5)(this, it) }
                // These indices 0–3 go to navRouteContent together with the HomeViewModel, not to
                // NavRouteContent, so they do not select ChooseProfileScreen or the language
                // screens.
                navGraphBuilder.composable("home") { navRouteContent(navViewModel, navController, viewModel, 0)(this, it) }
                navGraphBuilder.composable("tv_shows") { navRouteContent(navViewModel, navController, viewModel, 1)(this, it) }
                navGraphBuilder.composable("movies") { navRouteContent(navViewModel, navController, viewModel, 2)(this, it) }
                navGraphBuilder.composable("my_space") { navRouteContent(navViewModel, navController, viewModel, 3)(this, it) }
                navGraphBuilder.composable("search") { NavRouteContent(navViewModel, navController, 6)(this, it) }
                navGraphBuilder.composable("movie_details") { NavRouteContent(navViewModel, navController, 7)(this, it) }
                navGraphBuilder.composable("episodes") { NavRouteContent(navViewModel, navController, 8)(this, it) }
                // Both argument orders occur in this graph; the secondary constructor only swaps
                // them, so the object built is the same either way.
                navGraphBuilder.composable("choose_profile") { NavRouteContent(navController, navViewModel, 0)(this, it) }
                navGraphBuilder.composable("edit_profile") { NavRouteContent(navController, navViewModel, 10)(this, it) }
                navGraphBuilder.composable("edit_profile_name") { NavRouteContent(navController, navViewModel, 11)(this, it) }
                navGraphBuilder.composable("select_avatar") { NavRouteContent(navController, navViewModel, 12)(this, it) }
                // Indices 1 and 2 both show SelectLanguageScreen and differ only in the Boolean
                // passed to it (false here, true for the audio route).
                navGraphBuilder.composable("select_language") { NavRouteContent(navController, navViewModel, 1)(this, it) }
                navGraphBuilder.composable("select_audio_language") { NavRouteContent(navController, navViewModel, 2)(this, it) }
                navGraphBuilder.composable("add_profile") { NavRouteContent(navController, navViewModel, 3)(this, it) }
                navGraphBuilder.composable("app_config") { NavRouteContent(navController, navViewModel, 4)(this, it) }
            }
        }
    }
}
