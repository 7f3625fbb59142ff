/*
 * Chooses what the main activity's box shows, checking its state in order. A dimmed full-screen
 * Loading overlay appears while isVisible is true. The update dialog appears when isLoading is
 * true and updateInfo is set. MainScreen appears when only updateInfo is set. Otherwise a toast is
 * shown and the activity closes. The dialog's three callbacks go back into the activity's
 * updateCallback, stopCallback and dismissUpdateCallback.
 */
package com.torritro.dixmax.androidtv.activities

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.components.popups.UpdateAppDialog
import com.torritro.dixmax.androidtv.ui.screens.MainScreen
import com.torritro.dixmax.androidtv.ui.theme.OverlayBackground

@Composable
internal fun BoxScope.MainContentLambda2(activity: MainActivity) {
    // This is checked first, so while isVisible is true the overlay replaces both the dialog and
    // MainScreen, whatever updateInfo holds.
    if (activity.isVisible.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(OverlayBackground.copy(alpha = 0.8f), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Loading()
            }
        }
    } else if (activity.isLoading.value && activity.updateInfo != null) {
        // This branch is reached only while isVisible is false, and its condition has just checked
        // that updateInfo is non-null before the !! reads it.
        UpdateAppDialog(
            updateInfo = activity.updateInfo!!,
            onFailed = {
                activity.updateCallback()
            },
            onInstallApk = {
                activity.stopCallback(it)
            },
            onDismiss = {
                activity.dismissUpdateCallback()
            },
        )
    } else if (activity.updateInfo != null) {
        // A null selectedProfileId stays null after toInt.
        MainScreen(
            profileId = activity.selectedProfileId?.toInt(),
        )
    } else {
        // Once, not on every recomposition.
        LaunchedEffect(Unit) {
            // and close main activity
            Toast.makeText(activity, activity.getString(R.string.update_info_error), Toast.LENGTH_LONG).show()
            // finishAffinity ends this activity and every activity below it in the task with the
            // same affinity, not just this one.
            activity.finishAffinity()
        }
    }
}
