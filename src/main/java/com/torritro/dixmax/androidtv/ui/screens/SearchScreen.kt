/*
 * Builds the search screen. It shows a shimmering placeholder until navigation has settled on the
 * search route, then shows the TV search keyboard. While the keyboard is visible, it collects
 * NavViewModel's navigateToMovieDetails stream and opens movie_details on each emission.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.TvSearchKeyboard
import com.torritro.dixmax.androidtv.ui.components.anim.ShimmerBackground

@Composable
fun SearchScreenSkeleton(modifier: Modifier = Modifier) {
    // After the 26 dp side padding, the weights split the row 25% / 5% / 70%. For example, a 960
    // dp width leaves 908 dp, giving 227, 45.4 and 635.6 dp.
    Row(Modifier.padding(horizontal = 26.dp).fillMaxSize(), ) {
        Column(Modifier.weight(0.25f), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            ShimmerBackground(modifier = Modifier.fillMaxSize())
        }
        Spacer(Modifier.weight(0.05f))
        Column(Modifier.weight(0.7f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            ShimmerBackground(modifier = Modifier.fillMaxWidth().height(56.dp))
        }
    }
}

@Composable
fun SearchScreen( navViewModel: NavViewModel , navController: NavHostController) {
    val currentRenderRoute by navViewModel.currentRenderRoute.collectAsState()
    val navigating by navViewModel.navigating.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The skeleton shows whenever another route is rendering or a transition is running, so it
        // shows even on the search route while navigating is true.
        if(currentRenderRoute != "search" || navigating) {
            SearchScreenSkeleton()
        } else {
            TvSearchKeyboard(navViewModel = navViewModel, navController = navController)
            // Keyed on Unit, this collector starts once when the keyboard branch enters
            // composition. It is cancelled when the skeleton replaces that branch, so
            // movie_details is opened only from a settled search screen.
            LaunchedEffect(Unit) {
                navViewModel.navigateToMovieDetails.collect {
                    navController.navigate("movie_details")
                }
            }
        }
    }
}
