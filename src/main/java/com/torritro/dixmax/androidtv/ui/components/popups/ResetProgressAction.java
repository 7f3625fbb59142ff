/*
 * Ends a progress run shown in a popup and then calls onFinished. When the run is active, it
 * cancels the coroutine job and returns every shared state holder (ready flag, progress, step,
 * status and error texts, error flag) to its starting value. The caller owns these holders, so the
 * reset is visible to every composable that reads them.
 */
package com.torritro.dixmax.androidtv.ui.components.popups;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

public final class ResetProgressAction implements Function0 {
    public final Function0 onFinished;
    public final MutableState isActive;
    public final MutableState jobHandle;
    public final MutableState isReady;
    public final MutableFloatState progressValue;
    public final MutableIntState stepIndex;
    public final MutableState statusText;
    public final MutableState errorText;
    public final MutableState hasError;

    public ResetProgressAction(Function0 onFinished, MutableState isActive, MutableState jobHandle, MutableState isReady, MutableFloatState progressValue, MutableIntState stepIndex, MutableState statusText, MutableState errorText, MutableState hasError) {
        this.onFinished = onFinished;
        this.isActive = isActive;
        this.jobHandle = jobHandle;
        this.isReady = isReady;
        this.progressValue = progressValue;
        this.stepIndex = stepIndex;
        this.statusText = statusText;
        this.errorText = errorText;
        this.hasError = hasError;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.isActive;
        // Only an active run is cancelled and reset. When isActive is false, the state is left as
        // it is and only onFinished runs.
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            MutableState mutableState2 = this.jobHandle;
            Job job = (Job) mutableState2.getValue();
            if (job != null) {
                // A null handle is skipped, so an active flag without a job still resets cleanly.
                job.cancel(null);
            }
            // The handle is cleared only after the cancel, because clearing it first would lose
            // the only reference to the running job.
            mutableState2.setValue(null);
            mutableState.setValue(Boolean.FALSE);
            // Ready goes back to true while progress, step and both texts return to 0 and empty
            // strings. After this, a new run starts from the same values as a fresh one.
            this.isReady.setValue(Boolean.TRUE);
            this.progressValue.setFloatValue(0.0f);
            this.stepIndex.setIntValue(0);
            this.statusText.setValue("");
            this.errorText.setValue("");
            this.hasError.setValue(Boolean.FALSE);
        }
        // Runs whether or not anything was reset, so dismissing an idle popup still notifies the
        // caller.
        this.onFinished.invoke();
        return Unit.INSTANCE;
    }
}
