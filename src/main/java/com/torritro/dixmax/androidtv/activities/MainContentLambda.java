package com.torritro.dixmax.androidtv.activities;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.tv.material3.SurfaceKt;

import com.torritro.dixmax.androidtv.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class with two composable bodies chosen by $r8$classId: 0 applies the theme, any other value
 * draws the surface.
 */
public final class MainContentLambda implements Function2 {
    public final int $r8$classId;
    public final MainActivity activity;

    public MainContentLambda(MainActivity mainActivity, int n) {
        this.$r8$classId = n;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer)p0;
        int $changed = (Integer)p1;
        // Any value other than 0 takes the default branch, not only 1.
        switch (this.$r8$classId) {
            case 0: {
                // Theme wrapper around the surface content
                if ($composer.D($changed & 1, ($changed & 3) != 2)) {
                    // The nested instance is built with id 1, so the themed content is the surface
                    // from the default branch.
                    ThemeKt.AppTheme(false, ComposableLambdaKt.c(1200932920, new MainContentLambda(this.activity, 1), $composer), $composer, 48);
                } else {
                    $composer.v();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Full-size surface hosting the activity content
                if ($composer.D($changed & 1, ($changed & 3) != 2)) {
                    // The surface takes its size from SizeKt.c and hosts MainSurfaceContent for
                    // the same activity.
                    SurfaceKt.b(SizeKt.c, null, ComposableLambdaKt.c(-2016234541, new MainSurfaceContent(this.activity), $composer), $composer, 62);
                } else {
                    $composer.v();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
