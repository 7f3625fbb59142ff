/*
 * Compose content for MainActivity, built as a two-level chain selected by $r8$classId. An
 * instance with id 0 applies AppTheme and remembers a new instance of this class with id 1 for the
 * same activity as the theme's content. That instance draws the surface, which in turn remembers a
 * MainSurfaceContent. Both levels return Unit.
 */
package com.torritro.dixmax.androidtv.activities;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.SurfaceKt;

import com.torritro.dixmax.androidtv.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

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
        // Any id other than 0, not only 1, takes the surface branch.
        switch (this.$r8$classId) {
            case 0: {
                // Theme wrapper around the surface content
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1200932920, true, new MainContentLambda(this.activity, 1), $composer, 54), $composer, 48);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Full-size surface hosting the activity content
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    // The surface fills the screen and hosts MainSurfaceContent for the same
                    // activity.
                    SurfaceKt.Surface(SizeKt.fillMaxSize(Modifier.Companion, 1f), null, (Function3) ComposableLambdaKt.rememberComposableLambda(-2016234541, true, new MainSurfaceContent(this.activity), $composer, 54), $composer, 390, 2);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
