/*
 * Listener that Hilt_MainActivity registers in its constructor; when the activity's context
 * becomes available, it injects MainActivity through the activity component, and the injected flag
 * limits this to one run.
 */
package com.torritro.dixmax.androidtv.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final MainActivity activity;

    public Hilt_MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        // The flag is set before the injector runs, so a call that throws is not retried by a
        // later event.
        activity.injected = true;
        ((MainActivity_GeneratedInjector) activity.generatedComponent()).injectMainActivity(activity);
    }
}
