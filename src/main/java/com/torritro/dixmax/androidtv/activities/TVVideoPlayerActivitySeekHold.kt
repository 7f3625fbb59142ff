/*
 * Repeats seeks while a seek key is held. After a 180 ms pause, each loop turns the time since
 * lastSeekTimeMs into a step and a wait, seeks, and runs until the caller cancels the scope.
 */
package com.torritro.dixmax.androidtv.activities

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun TVVideoPlayerActivity.seekForwardHold(scope: CoroutineScope) {
    kotlinx.coroutines.delay(180)
    while (scope.isActive) {
        val heldFor = SystemClock.uptimeMillis() - lastSeekTimeMs
        val (amount, delayMs) = pickBandwidthBucket(heldFor)
        seekBy(amount)
        kotlinx.coroutines.delay(delayMs)
    }
}

internal suspend fun TVVideoPlayerActivity.seekBackwardHold(scope: CoroutineScope) {
    kotlinx.coroutines.delay(180)
    while (scope.isActive) {
        val heldFor = SystemClock.uptimeMillis() - lastSeekTimeMs
        val (amount, delayMs) = pickBandwidthBucket(heldFor)
        // The same bucket logic as forward seeking applies here; only the step is negated.
        seekBy(-amount)
        kotlinx.coroutines.delay(delayMs)
    }
}
