/*
 * Saves watch progress in a loop while the player activity is at least started. run suspends until
 * the activity is destroyed, cancelling the loop on each stop and relaunching it on each start.
 */
package com.torritro.dixmax.androidtv.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class LifecycleProgressTask(
    private val activity: TVVideoPlayerActivity
) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                while (isActive) {
                    activity.updateWatchProgress()
                    // 10000 ms, so saves are about ten seconds apart.
                    delay(10000L)
                }
            }
        }
    }
}
