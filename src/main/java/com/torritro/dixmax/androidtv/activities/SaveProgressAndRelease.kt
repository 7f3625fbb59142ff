/*
 * Calls updateWatchProgress first, then releasePlayer with true.
 */
package com.torritro.dixmax.androidtv.activities

internal suspend fun TVVideoPlayerActivity.saveProgressAndRelease() {
    updateWatchProgress()
    releasePlayer(true)
}
