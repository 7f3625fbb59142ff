/*
 * Loads the selected movie's details when the movie already held differs from the selection, then
 * navigates to the details route each time the navigation view model signals. A load first clears
 * hasLoaded, then asks the profile, app config and movie details view models to load.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

suspend fun observeMovieNavigation(
    hasLoaded: MutableState<Boolean>,
    profileViewModel: ProfileViewModel,
    appConfigViewModel: AppConfigViewModel,
    context: Context,
    movieDetailViewModel: MovieDetailsViewModel,
    navViewModel: NavViewModel,
    selectedMovieId: State<String?>,
    selectedMovieType: State<Int?>,
    selectedMovie: State<Ficha?>,
    navHostController: NavHostController
) {
    if (selectedMovieId.value != null && selectedMovieType.value != null) {
        // The reload is skipped only when the held movie matches both the id and the type, so id
        // "42" with type 1 matches a movie with id 42 and type 1.
        if (!(selectedMovie.value != null && selectedMovie.value?.id == selectedMovieId.value?.toInt() && selectedMovie.value?.type == selectedMovieType.value)) {
            hasLoaded.value = false

            profileViewModel.onLoad()
            appConfigViewModel.onLoad(context)
            movieDetailViewModel.onLoad(selectedMovieId.value!!.toInt(), selectedMovieType.value!!)
        }
    }

    // Suspends here while it collects, so the function returns only when that flow completes.
    navViewModel.navigateToMovieDetails.collect {
        navHostController.navigate("movie_details")
    }
}
