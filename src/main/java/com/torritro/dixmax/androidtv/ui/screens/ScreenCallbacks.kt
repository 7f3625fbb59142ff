/*
 * Bundles five single-argument screen callbacks in one class, chosen by kind, and casts the view
 * model, extra and argument to the types each branch expects. The branches load app config, open
 * profile editing, log in, submit a profile PIN, and save a profile name. A mismatched type fails
 * with ClassCastException.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

class ScreenCallbacks(
    private val viewModel: ViewModel,
    private val extra: Any?, // context, navController or selected profile state, depending on kind
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // MainScreen's loadAppConfig, run when a profile selection finishes.
            0 -> (viewModel as AppConfigViewModel).onLoad(extra as Context)
            1 -> {
                val navVm = viewModel as NavViewModel
                val navCtrl = extra as NavHostController
                val profile = p1 as UserProfile
                // The id is stored before navigate is called, so it is already set when
                // edit_profile is entered.
                navVm.setProfileToEdit(profile.id)
                navCtrl.navigate("edit_profile") { NavigationActions(2)(this) }
            }
            2 -> {
                val loginVm = viewModel as LoginViewModel
                val ctx = extra as Context
                // Expects a Pair of two Strings, with the first passed as dixAuth and the second
                // as authToken.
                val (dixAuth, authToken) = p1 as Pair<*, *>
                loginVm.onLoginSelected(dixAuth as String, authToken as String, ctx)
            }
            3 -> {
                val profVm = viewModel as ProfileViewModel
                val pinText = p1 as String
                // A profile must be selected when the PIN is submitted, since its id is sent along
                // with the PIN.
                val currentProfile = (extra as MutableState<UserProfile?>).value!!
                profVm.loginProfile(pinText, currentProfile.id)
            }
            else -> {
                // Every kind above 3 lands here: the name is stored and saved before the screen is
                // popped.
                val profVm = viewModel as ProfileViewModel
                val navCtrl = extra as NavHostController
                val name = p1 as String
                profVm.updateProfileName(name)
                profVm.update()
                navCtrl.popBackStack()
            }
        }
    }
}
