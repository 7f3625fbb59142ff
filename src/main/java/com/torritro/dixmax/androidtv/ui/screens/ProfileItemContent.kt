/*
 * Item content for the lazy profile list. For each index it renders a ProfileImage bound to the
 * profile and the focus requester at that position. Its edit, focus and click callbacks are
 * handler objects built from the same state holders: the PIN dialog flag, the pending locked
 * profile, the edit flag and the PIN result flags. As a result, changes made by one handler are
 * seen by the others and by any composable reading those holders.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

class ProfileItemContent(
    private val items: List<UserProfile>,
    private val focusRequesters: SnapshotStateList<FocusRequester>,
    private val navViewModel: NavViewModel,
    private val navController: NavHostController,
    private val realProfileState: State<UserProfile?>,
    private val profileViewModel: ProfileViewModel,
    private val context: Context,
    private val appConfigState: State<AppConfig?>,
    private val showPinDialog: MutableState<Boolean>,
    private val addNewProfile: MutableState<Boolean>,
    private val editProfile: MutableState<Boolean>,
    private val selectedLockedProfile: MutableState<UserProfile?>,
    private val pinCorrect: MutableState<Boolean>,
    private val pinUpdated: MutableState<Boolean>
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items and focusRequesters are read at the same position, so the requester list must be
        // at least as long as items.
        val item = items[index]
        // Animation stays off until a config is present, because a null config state yields false.
        val animationsEnabled = appConfigState.value?.let { it.animationsEnabled } ?: false
        val focusRequester = focusRequesters[index]
        // A when with only an else branch always renders a ProfileImage, whatever the item.
        when(item) {
            else -> ProfileImage(
                profile = item,
                focusRequester = focusRequester,
                animated = animationsEnabled,
                onEditClick = ProfilePinOrEditHandler(
                    showPinDialog = showPinDialog,
                    pinProfile = selectedLockedProfile,
                    pinRequested = editProfile,
                    navViewModel = navViewModel,
                    navController = navController
                ),
                onFocus = ProfileFocusHandler(
                    selectedLockedProfile = selectedLockedProfile,
                    pinCorrect = pinCorrect,
                    pinUpdated = pinUpdated
                ),
                onClick = ProfileSelectHandler(
                    pendingProfile = selectedLockedProfile,
                    pinRequested = showPinDialog,
                    currentProfile = realProfileState,
                    profileViewModel = profileViewModel,
                    context = context,
                    navController = navController
                )
            )
        }
    }
}
