/*
 * Draws one horizontal row for the avatar picker and turns an avatar click into a profile image
 * change. Clicking an avatar that has a path sends that path to updateProfileImageEdit and
 * updateProfileImage, calls update, then pops the back stack. An avatar without a path does
 * nothing.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.ProfileAvatar
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel

/**
 * Row body for one avatar folder: the folder title, then one tile per avatar of that folder.
 */
class ProfileRowItem(
    val foldersState: State<Map<String, List<ProfileAvatar>>?>,
    val sectionKey: String,
    val avatars: List<ProfileAvatar>,
    val profileViewModel: ProfileViewModel,
    val navController: NavHostController
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope) {
        LazyRow(
            modifier = Modifier.padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title receives the whole folders state along with sectionKey, not just this
            // folder's avatars.
            item { FolderTitleItem(sectionKey, foldersState) }
            items(avatars) { avatar ->
                AvatarItem(avatar) { avatar ->
                    val avatarPath = avatar.avatarPath
                    // A null path means no view model change and no navigation, so the screen
                    // stays as it is.
                    if (avatarPath != null) {
                        profileViewModel.updateProfileImageEdit(avatarPath)
                        profileViewModel.updateProfileImage(avatarPath)
                        profileViewModel.update()
                        // Back navigation comes last, after all three view model calls have been
                        // made.
                        navController.popBackStack()
                    }
                }
            }
        }
        // Adds 12dp of space under each row's LazyRow.
        Spacer(Modifier.height(12.dp))
    }
}
