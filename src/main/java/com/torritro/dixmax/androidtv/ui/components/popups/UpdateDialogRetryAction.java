/*
 * Starts or restarts an app update download from the update dialog. All progress, status and job
 * state lives in caller-owned holders that are shared with UpdateAppDialogKt.startDownload. Invoke
 * checks isChecking and isActive to choose between three outcomes: start fresh, cancel and
 * restart, or do nothing. Before a restart, every holder returns to its initial value so the new
 * download cannot see leftovers from the old one.
 */
package com.torritro.dixmax.androidtv.ui.components.popups;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.torritro.dixmax.androidtv.core.models.UpdateInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import okhttp3.OkHttpClient;

public final class UpdateDialogRetryAction implements Function0 {
    public final MutableState isChecking;
    public final CoroutineScope scope;
    public final UpdateInfo updateInfo;
    public final OkHttpClient httpClient;
    public final Context context;
    public final MutableState isDialogVisible;
    public final MutableFloatState progress;
    public final MutableIntState step;
    public final MutableState statusText;
    public final MutableState errorText;
    public final Function1 onResult;
    public final Function0 onDismiss;
    public final MutableState isActive;
    public final MutableState job;

    /**
     * Constructor parameters follow the order of the startDownload call, not the order of the
     * fields. Context, progress and step come first, and scope and client come last.
     */
    public UpdateDialogRetryAction(Context context, MutableFloatState progress, MutableIntState step, MutableState isChecking, MutableState isDialogVisible, MutableState statusText, MutableState errorText, MutableState isActive, MutableState job, UpdateInfo updateInfo, Function0 onDismiss, Function1 onResult, CoroutineScope coroutineScope, OkHttpClient okHttpClient) {
        this.isChecking = isChecking;
        this.scope = coroutineScope;
        this.updateInfo = updateInfo;
        this.httpClient = okHttpClient;
        this.context = context;
        this.isDialogVisible = isDialogVisible;
        this.progress = progress;
        this.step = step;
        this.statusText = statusText;
        this.errorText = errorText;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
        this.isActive = isActive;
        this.job = job;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.isChecking;
        boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
        CoroutineScope coroutineScope = this.scope;
        UpdateInfo updateInfo = this.updateInfo;
        OkHttpClient okHttpClient = this.httpClient;
        Context context = this.context;
        MutableState mutableState2 = this.isDialogVisible;
        MutableFloatState mutableFloatState = this.progress;
        MutableIntState mutableIntState = this.step;
        MutableState mutableState3 = this.statusText;
        MutableState mutableState4 = this.errorText;
        Function1 function1 = this.onResult;
        Function0 function0 = this.onDismiss;
        MutableState mutableState5 = this.isActive;
        MutableState mutableState6 = this.job;
        // When isChecking is false, nothing is running yet and the download starts with the
        // current state. When it is true and isActive is also true, the old run is cancelled and
        // replaced. When it is true and isActive is false, invoke does nothing.
        if (!booleanValue) {
            UpdateAppDialogKt.startDownload(context, mutableFloatState, mutableIntState, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, updateInfo, function0, function1, coroutineScope, okHttpClient);
        } else if (((Boolean) mutableState5.getValue()).booleanValue()) {
            // Cancel the running job and reset the state before starting again
            Job job = (Job) mutableState6.getValue();
            // A missing job is tolerated, and the reset below still runs.
            if (job != null) {
                job.cancel(null);
            }
            // Cleared after the cancel so the cancelled job is no longer reachable through shared
            // state.
            mutableState6.setValue(null);
            // Checking is set back to false before startDownload is called again, so the restarted
            // run begins in the same state as a first start.
            mutableState.setValue(Boolean.FALSE);
            // The dialog is forced visible so the restarted download's progress is shown.
            mutableState2.setValue(Boolean.TRUE);
            mutableFloatState.setFloatValue(0.0f);
            mutableIntState.setIntValue(0);
            mutableState3.setValue("");
            mutableState4.setValue("");
            // Active is also cleared before the restart, so startDownload sees the same values it
            // would see on a first start.
            mutableState5.setValue(Boolean.FALSE);
            // Same arguments in the same order as the fresh-start branch. Only the reset above
            // separates a restart from a first start.
            UpdateAppDialogKt.startDownload(context, mutableFloatState, mutableIntState, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, updateInfo, function0, function1, coroutineScope, okHttpClient);
        }
        // Returns Unit in every branch, including the idle case where nothing was started.
        return Unit.INSTANCE;
    }
}
