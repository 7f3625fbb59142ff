/*
 * Fills a lazy list for the profile chooser by calling the scope in a fixed order. First it passes
 * a shared lambda to a. Then it passes b one entry per profile. Next, when allowed, it passes an
 * AddProfileItem to a, and last it passes a second shared lambda to a. Per-profile entries get
 * keys from ProfileKeyProvider, content types, and item content that closes over the profile list
 * and the screen's view models and states. profilesState must hold a list before invoke runs.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

import kotlin.jvm.functions.Function1

@Suppress("UNCHECKED_CAST")

class ChooseProfileListBuilder(
    val profilesState: MutableState<MutableList<UserProfile>?>,
    val pendingProfiles: SnapshotStateList<UserProfile?>,
    val navViewModel: NavViewModel,
    val navController: NavHostController,
    profilesLoadedState: MutableState<UserProfile?>,
    val profileViewModel: ProfileViewModel,
    val context: Context,
    showAddState: MutableState<AppConfig?>,
    val editingState: MutableState<UserProfile?>,
    val deleteTargetState: MutableState<UserProfile?>,
    val renameState: MutableState<String?>,
    val avatarState: MutableState<String?>,
    val confirmState: MutableState<Boolean?>,
    val selectionState: MutableState<String?>,
    countState: MutableState<Int?>,
    val focusState: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    /**
     * These three states arrive mutable but are stored, and passed on, only as read-only State.
     */
    val profilesLoadedState: State<UserProfile?> = profilesLoadedState
    val showAddState: State<AppConfig?> = showAddState
    val countState: State<Int?> = countState

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.a(`ComposableSingletons$ChooseProfileScreenKt`.lambda)
        // This throws if profilesState is null. The size, keys, content types and item content
        // below all take this same list.
        val value = profilesState.value!!
        val keyProvider = ProfileKeyProvider()
        val size = value.size
        // Keys are "profile_big_<id>", so two profiles that share an id get the same key.
        val keys = `ChooseProfileScreenKt$ChooseProfileScreen$lambda$21$0$2$0$$inlined$itemsIndexed$default$1`(
            keyProvider,
            value
        )
        val contentTypes = `ChooseProfileScreenKt$ChooseProfileScreen$lambda$21$0$2$0$$inlined$itemsIndexed$default$2`(value)
        val itemContent = `ChooseProfileScreenKt$ChooseProfileScreen$lambda$21$0$2$0$$inlined$itemsIndexed$default$3`(
            value,
            pendingProfiles,
            navViewModel,
            navController,
            profilesLoadedState,
            profileViewModel,
            context,
            showAddState,
            editingState,
            deleteTargetState,
            renameState,
            avatarState,
            confirmState,
            selectionState
        )
        lazyListScope.b(size, keys, contentTypes, ComposableLambdaImpl(2039820996, itemContent, true))

        // Offer the "add profile" entry only while there is room for more profiles.
        if (!profilesState.value!!.isEmpty() && profilesState.value!!.size < 5) {
            // Reached only for 1 to 4 profiles; 0 or 5 and more skip it. Some states are renamed
            // on the way: focusState becomes deleteDialogState, deleteTargetState becomes
            // menuExpandedState, and renameState becomes pendingDeleteState.
            val addProfileItem = AddProfileItem(
                profilesLoadedState,
                context,
                countState,
                navController,
                showAddState,
                focusState,
                deleteTargetState,
                renameState
            )
            lazyListScope.a(ComposableLambdaImpl(-654729276, addProfileItem, true))
        }

        lazyListScope.a(`ComposableSingletons$ChooseProfileScreenKt`.lambda2)
    }
}
