/*
 * Cancels whatever Job the shared state holds when the effect is disposed, not the one it held at
 * creation; a null Job is skipped.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class JobCancelOnDispose(
    private val jobState: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        jobState.value?.cancel()
    }
}
