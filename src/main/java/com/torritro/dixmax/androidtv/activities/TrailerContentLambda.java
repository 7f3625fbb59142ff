/*
 * Compose content for TrailerVideoActivity that carries the title through two levels chosen by
 * $r8$classId. Id 0 applies AppTheme and, as the theme's content, remembers a new instance with id
 * 1 holding the same activity and title. Any other id draws a Surface with getTrailerBackground as
 * its first argument and whatever trailerView returns for the title as its content.
 */
package com.torritro.dixmax.androidtv.activities;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.tv.material3.SurfaceKt;

import com.torritro.dixmax.androidtv.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TrailerContentLambda implements Function2 {
    public final int $r8$classId;
    public final TrailerVideoActivity activity;
    public final String title;

    public TrailerContentLambda(TrailerVideoActivity trailerVideoActivity, String string, int n) {
        this.$r8$classId = n;
        this.activity = trailerVideoActivity;
        this.title = string;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit result;
        Composer $composer = (Composer)p0;
        int $changed = (Integer)p1;
        switch (this.$r8$classId) {
            case 0: {
                // The body is skipped only when the low two bits of $changed are 2 and the
                // composer allows it; for example, $changed = 6 gives 6 & 3 = 2.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-780407976, true, new TrailerContentLambda(this.activity, this.title, 1), $composer, 54), $composer, 48);
                } else {
                    $composer.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    // trailerView is called anew each time this branch executes, not once per
                    // instance.
                    SurfaceKt.Surface(TrailerVideoActivityKt.getTrailerBackground(), null, this.activity.trailerView(this.title), $composer, 0, 2);
                } else {
                    $composer.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
