/*
 * Supplies the "add profile" tile for a lazy list. On each composition it reads the selected
 * profile and the app config, and a null in either counts as false. It passes the two flags and a
 * click handler to ProfileImageAdd.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.UserProfile

class AddProfileItem(
    val selectedProfileState: State<UserProfile?>,
    val context: Context,
    val flagState: State<Int?>,
    val navController: NavHostController,
    val appConfigState: State<AppConfig?>,
    val deleteDialogState: MutableState<String?>,
    val menuExpandedState: MutableState<UserProfile?>,
    val pendingDeleteState: MutableState<String?>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope) {
        val isChildProfile = selectedProfileState.value?.isChildProfile() ?: false
        val animationsEnabled = appConfigState.value?.animationsEnabled ?: false
        // The handler is rebuilt only when the selected-profile state, context, flag state or nav
        // controller objects change. The three dialog and menu states are not keys, so swapping
        // only those objects keeps the old handler.
        val onAddProfile = remember(selectedProfileState, context, flagState, navController) {
            AddProfileClickHandler(
                context,
                deleteDialogState,
                menuExpandedState,
                pendingDeleteState,
                navController,
                selectedProfileState,
                flagState
            )
        }
        ProfileImageAdd(isChildProfile, animationsEnabled, onAddProfile as () -> Unit)
    }
}
