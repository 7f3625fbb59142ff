package com.torritro.dixmax.androidtv.activities;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that runs member injection for one MainActivity.
 */
class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final MainActivity activity;

    public Hilt_MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(ComponentActivity context) {
        MainActivity activity = this.activity;
        // Repeated calls return here, so inject runs at most once per instance.
        if (activity.injected) {
            return;
        }
        // The flag is set before inject, so a failing inject is not retried.
        activity.injected = true;
        ((MainActivity_GeneratedInjector) activity.e()).inject(activity);
    }
}
