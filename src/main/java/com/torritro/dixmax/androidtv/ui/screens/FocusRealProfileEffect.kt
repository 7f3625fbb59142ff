/*
 * Moves D-pad focus to the tile of the current real profile after a 60 ms wait. If there is no
 * real profile, or its id is not in the profile list, focus goes to the first tile instead.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import com.torritro.dixmax.androidtv.core.models.UserProfile
import kotlinx.coroutines.delay

suspend fun focusRealProfileEffect(
    focusRequesters: SnapshotStateList<FocusRequester>,
    realProfile: State<UserProfile?>,
    profiles: State<List<UserProfile>>
) {
    // Index 0 is read on every branch below, so an empty requester list has to return first.
    if (focusRequesters.isEmpty()) return
    if (realProfile.value == null) {
        delay(60)
        focusRequesters[0].requestFocus()
    } else if (profiles.value.any { it.id == realProfile.value?.id }) {
        delay(60)
        // This lookup matches by id, like the check above. A miss falls back to the
        // first item.
        val index = profiles.value.indexOfFirst { it.id == realProfile.value?.id }
        if (index != -1) focusRequesters[index].requestFocus()
        else focusRequesters[0].requestFocus()
    } else {
        delay(60)
        focusRequesters[0].requestFocus()
    }
}
