/*
 * Hilt entry point installed in the activity component; Hilt_TVVideoPlayerActivity$1 casts the
 * activity's component to this type and calls injectTVVideoPlayerActivity at most once per
 * activity.
 */
package com.torritro.dixmax.androidtv.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass=TVVideoPlayerActivity.class)
@GeneratedEntryPoint
@InstallIn(value={ActivityComponent.class})
public interface TVVideoPlayerActivity_GeneratedInjector {

    public void injectTVVideoPlayerActivity(TVVideoPlayerActivity tVVideoPlayerActivity);
}
