package com.torritro.dixmax.androidtv.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationRoutes
import com.torritro.dixmax.androidtv.ui.components.anim.AnimatedGradientBackground
import com.torritro.dixmax.androidtv.ui.theme.AppBackground

import kotlinx.coroutines.android.awaitFrame

/**
 * **TopNavigation**
 *
 * A composable that represents the top navigation bar of the application.
 *
 * This component displays a top navigation bar with tabs for different sections of the app.
 * It also handles user interactions such as tab selection and keyboard navigation.
 *
 */
@Composable
fun TopNavigation(navController: NavHostController, navViewModel: NavViewModel, profileViewModel: ProfileViewModel, appConfigViewModel: AppConfigViewModel = hiltViewModel(), content: @Composable BoxScope.() -> Unit) {
    // --- State Management ---
    val backgroundColor = navViewModel.backgroundColor.collectAsState()
    // Starts hidden until the flow emits, so the first frames have no top padding or overlay.
    val mustSowTopNavigation = navViewModel.mustSowTopNavigation.collectAsState(initial = false)
    val config = appConfigViewModel.config.observeAsState()
    val requestFocusBack = navViewModel.requestFocusBack.collectAsState(initial = false)
    val selectedTabIndex = navViewModel.selectedTabIndex.collectAsState(initial = 0)
    val selectedProfile = profileViewModel.selectedProfile.observeAsState()
    val context = LocalContext.current

    // --- Tab Configuration ---

    /**
     * List of navigation tabs.
     */
    val tabs = listOf(
        NavigationRoutes.Home to stringResource(R.string.home), NavigationRoutes.TvShows to stringResource(R.string.tvShows), NavigationRoutes.Movies to stringResource(
            R.string.movies
        ), NavigationRoutes.MySpace to stringResource(R.string.mySpace), NavigationRoutes.Search to stringResource(R.string.search)
    )
    // --- Focus Management ---
    /**
     * FocusRequester for the navigation tabs.
     */
    val focusRequester = remember { FocusRequester() }
    /**
     * FocusRequester for the tab row.
     */
    val tabRowFocusRequester = remember { FocusRequester() }
    /**
     * List of FocusRequesters for each tab.
     */
    val tabFocusRequesters = remember { List(tabs.size) { FocusRequester() } }
    /**
     * MutableState to hold the route to navigate to when a tab is selected.
     */
    val currentRoute = remember { mutableStateOf<String?>(null) }

    // --- UI State ---
    val navItemIsKeyPadFocus = remember { mutableStateOf(false) }

    // --- Navigation Logic ---
    /**
     * BackHandler to handle back presses.
     */
    BackHandler { BackPressHandler(navController, context, focusRequester, tabFocusRequesters, mustSowTopNavigation, selectedTabIndex).invoke() }
    // --- Background Animation ---
    /**
     * AnimatedGradientBackground to add a gradient background animation to the top navigation bar.
     * The animation is enabled based on the `animationsEnabled` state from the app configuration.
     */
    AnimatedGradientBackground(
        modifier = Modifier
            .fillMaxSize()
            .then(if (mustSowTopNavigation.value) Modifier.fillMaxSize() else Modifier)
            .background(AppBackground, RectangleShape)
            .padding(top = if (mustSowTopNavigation.value) 26.dp else 0.dp), visible = mustSowTopNavigation.value, animated = config.value?.animationsEnabled
            ?: false, color = if (selectedTabIndex.value == 4) AppBackground else null, gradientColor = backgroundColor.value
    ) {
        GradientBackgroundContent(
            mustSowTopNavigation, navViewModel, navController, tabRowFocusRequester, focusRequester, navItemIsKeyPadFocus, config, selectedTabIndex, tabs, tabFocusRequesters, currentRoute, content
        )(this)
    }
    /**
     * LaunchedEffect to handle tab selection.
     *
     * When a route is set, this effect schedules the navigation to it.
     */
    LaunchedEffect(currentRoute.value) {
        // A null route means nothing was chosen yet; setting the same route twice does not restart
        // this effect.
        currentRoute.value?.let {
            val currentTabIndex = it

            navViewModel.scheduleNavigation(currentTabIndex)
        }
    }

    // Keyed on Unit, so one collector lives as long as this composable; each queued route is
    // handled fully, frame waits included, before the next is taken.
    LaunchedEffect(Unit) {
        navViewModel.queuedNavigation.collect { selectedIndex ->
            navViewModel.setSelectedIndex(tabs.indexOfFirst { it.first.route == selectedIndex })
            // Two frames pass so the new selected index is composed and drawn before the
            // destination changes.
            awaitFrame()
            awaitFrame()
            // launchSingleTop keeps a repeated tab from stacking a second copy of its destination;
            // restoreState brings back any state saved for it.
            navController.navigate(selectedIndex) {
                launchSingleTop = true
                restoreState = true
            }
            // The render route is set one frame after navigating, once the new destination has had
            // a frame.
            awaitFrame()
            navViewModel.setRenderRoute(selectedIndex)
            appConfigViewModel.onLoad(context)
            if (mustSowTopNavigation.value) {
                // Profiles are reloaded only while the bar is shown.
                profileViewModel.onLoad()
            }
        }
    }

    // Focus returns to the selected tab whenever the bar appears, the tab changes or a profile is
    // chosen; without a profile nothing is focused.
    LaunchedEffect(mustSowTopNavigation.value, selectedTabIndex.value, selectedProfile.value) {
        if (mustSowTopNavigation.value && selectedProfile.value != null) {
            awaitFrame()
            tabFocusRequesters[selectedTabIndex.value].requestFocus()
        }
    }

    LaunchedEffect(requestFocusBack.value) {
        if (requestFocusBack.value) {
            awaitFrame()
            tabFocusRequesters[selectedTabIndex.value].requestFocus()
            // Clearing the flag lets a later true restart this effect, since it only reruns when
            // the value changes.
            navViewModel.setRequestFocusBack(false)
        }
    }
}

/** Focuses [focusRequester]; for Java callers, which cannot reach FocusRequester.requestFocus(). */
fun requestFocus(focusRequester: FocusRequester): Boolean = focusRequester.requestFocus()
