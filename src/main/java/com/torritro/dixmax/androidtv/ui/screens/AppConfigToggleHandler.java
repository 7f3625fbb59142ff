/*
 * Forwards a settings switch's new boolean value to one of three AppConfigViewModel callbacks. The
 * callback is fixed by the kind given at construction, so each switch gets its own instance.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Toggle callback for app settings, chosen by {@code kind}:
 *   kind=0 → animations, kind=1 → background images, otherwise → test versions.
 */
public final class AppConfigToggleHandler implements Function1 {
    public final int kind;
    public final AppConfigViewModel appConfigViewModel;

    public AppConfigToggleHandler(AppConfigViewModel appConfigViewModel, int kind) {
        this.kind = kind;
        this.appConfigViewModel = appConfigViewModel;
    }

    @Override
    public final Object invoke(Object isEnabled) {
        int kind = this.kind;
        // Unboxes the Kotlin Boolean argument. A null argument would throw NullPointerException
        // here, before any view-model call.
        boolean isEnabled0 = (Boolean) isEnabled;
        switch (kind) {
            case 0:
                this.appConfigViewModel.onAnimationsEnabledChanged(isEnabled0);
                break;
            case 1:
                this.appConfigViewModel.onBackgroundImagesEnabledChanged(isEnabled0);
                break;
            // Any kind other than 0 or 1, including negative values, ends up here.
            default:
                this.appConfigViewModel.onReceiveTestsVersionsChanged(isEnabled0);
                break;
        }
        return Unit.INSTANCE;
    }
}
