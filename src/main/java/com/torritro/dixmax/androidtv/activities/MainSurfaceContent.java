package com.torritro.dixmax.androidtv.activities;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The content of MainContentLambda's surface: MainContentLambda2 for the activity (the loading
 * overlay, the update gate, then the main screen).
 */
public final class MainSurfaceContent implements Function3 {
    public final MainActivity activity;

    public MainSurfaceContent(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Only the scope's change bits carry over; the activity is compared by the callee.
        MainContentLambda2Kt.MainContentLambda2((BoxScope) p0, this.activity, (Composer) p1, ((Integer) p2) & 14);
        return Unit.INSTANCE;
    }
}
