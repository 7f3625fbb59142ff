/*
 * Zero-argument action tied to MainActivity and chosen by $r8$classId. Id 0 sets isLoading to
 * false for an update that is not mandatory. Any other id shows a toast and then calls
 * finishAffinity, which finishes this activity and those below it in the task with the same
 * affinity.
 */
package com.torritro.dixmax.androidtv.activities;

import androidx.compose.runtime.MutableState;

import com.torritro.dixmax.androidtv.core.models.UpdateInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateDialogAction implements Function0 {
    public final int $r8$classId;
    public final MainActivity activity;

    public UpdateDialogAction(MainActivity mainActivity, int n) {
        this.$r8$classId = n;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (this.$r8$classId) {
            case 0: {
                // Only a non-mandatory update may be dismissed
                UpdateInfo info = activity.updateInfo;
                // A null updateInfo, or one whose mandatory value is true, leaves isLoading
                // untouched, so the action then does nothing.
                if (info != null && !info.getMandatory()) {
                    MutableState mutableState = activity.isLoading;
                    Boolean bl = Boolean.FALSE;
                    mutableState.setValue(bl);
                }
                return result;
            }
            default: {
                activity.showToast();
                activity.finishAffinity();
                return result;
            }
        }
    }
}
