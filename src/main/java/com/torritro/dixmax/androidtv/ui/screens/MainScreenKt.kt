/*
 * Hosts the top-level screen: it gets a nav controller and four Hilt view models, observes the app
 * config and selected profile, and shows TopNavigation only once a config value exists. Startup
 * takes one of two paths. With a profileId it loads the profile, and when the profile LiveData
 * emits, it selects that profile and loads config in the callback. Without a profileId it loads
 * config directly.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.ExperimentalTvMaterial3Api
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.HomeViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.TopNavigation

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun MainScreen(
    profileId: Int? = null
) {
    val context = LocalContext.current
    val navController = rememberNavController()


    val navViewModel = hiltViewModel<NavViewModel>()

    val homeViewModel = hiltViewModel<HomeViewModel>()

    val profileViewModel = hiltViewModel<ProfileViewModel>()

    val configViewModel = hiltViewModel<AppConfigViewModel>()
    // The State holder is kept as well as the delegated value, so TopNavigationContent receives
    // the holder and reads the current config itself.
    val appConfigState = configViewModel.config.observeAsState(null)
    val appConfig by appConfigState

    val selectedProfile by profileViewModel.profile.observeAsState(null)


    // Both startup paths use this, so config is requested either at launch or after a profile is
    // selected.
    fun loadAppConfig(context: Context) {
        configViewModel.onLoad(context = context)
    }



    //Menu
    appConfig?.let { config ->
        TopNavigation(
            navController = navController,
            navViewModel = navViewModel,
            profileViewModel = profileViewModel,
            appConfigViewModel = configViewModel,
            content = {
                TopNavigationContent(
                    navController = navController,
                    navViewModel = navViewModel,
                    homeViewModel = homeViewModel,
                    appConfigState = appConfigState
                )
            }
        )
    }

    // Config
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once while MainScreen stays in composition; a null profileId
        // skips profile loading.
        if (profileId != null) {
            profileViewModel.loadProfile(profileId)
        } else {
            loadAppConfig(context)
        }
    }

    // Profile selection
    LaunchedEffect(selectedProfile) {
        // Runs again whenever the observed profile changes; the initial null does nothing, so on
        // the profileId path config waits until a profile arrives.
        selectedProfile?.let { profile ->
            profileViewModel.setSelectedProfile(
                profile = profile,
                context = context,
                { loadAppConfig(context) }
            )
        }
    }
}
