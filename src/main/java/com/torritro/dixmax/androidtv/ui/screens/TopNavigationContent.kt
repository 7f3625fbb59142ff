/*
 * Hosts the app's NavigationGraph inside a BoxScope, passing along the shared controller, the view
 * models and the loaded app config.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationGraph

@Composable
fun BoxScope.TopNavigationContent(navController: NavHostController, navViewModel: NavViewModel, homeViewModel: HomeViewModel, appConfigState: State<AppConfig?>,) {
    // appConfigState must already hold a config, because a null value throws before the graph is
    // built.
    NavigationGraph(
        navController = navController, navViewModel = navViewModel, homeViewModel = homeViewModel,
        config = appConfigState.value!!,)
}
