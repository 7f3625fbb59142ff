/*
 * Hilt entry point installed in the activity component; Hilt_MainActivity$1 casts the activity's
 * component to this type and calls injectMainActivity.
 */
package com.torritro.dixmax.androidtv.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass=MainActivity.class)
@GeneratedEntryPoint
@InstallIn(value={ActivityComponent.class})
public interface MainActivity_GeneratedInjector {

    public void injectMainActivity(MainActivity mainActivity);
}
