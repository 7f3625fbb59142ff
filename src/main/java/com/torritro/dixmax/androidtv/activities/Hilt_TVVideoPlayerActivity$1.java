/*
 * Listener registered by Hilt_TVVideoPlayerActivity that, when the activity's context becomes
 * available, injects TVVideoPlayerActivity through its activity component, guarded by the injected
 * flag so it runs at most once.
 */
package com.torritro.dixmax.androidtv.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_TVVideoPlayerActivity$1
implements OnContextAvailableListener {
    public final TVVideoPlayerActivity activity;

    public Hilt_TVVideoPlayerActivity$1(TVVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        TVVideoPlayerActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((TVVideoPlayerActivity_GeneratedInjector) activity.generatedComponent()).injectTVVideoPlayerActivity(activity);
        }
    }
}
