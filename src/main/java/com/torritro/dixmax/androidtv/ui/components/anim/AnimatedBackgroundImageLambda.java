/*
 * Keeps the arguments of one AnimatedBackgroundImage call so the composable can run again with the
 * same values. The Composer arrives as the first argument of invoke and goes straight back into
 * AnimatedBackgroundImage together with the stored fields.
 */
package com.torritro.dixmax.androidtv.ui.components.anim;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback that re-invokes AnimatedBackgroundImage with the captured URL, animate flag and
 * duration. The trailing constructor int is the $default mask.
 */
public final class AnimatedBackgroundImageLambda implements Function2 {
    public final String imageUrl;
    public final boolean animate;
    public final long durationMillis;
    public final int defaults;

    public AnimatedBackgroundImageLambda(String imageUrl, boolean animate, long durationMillis, int defaults) {
        this.imageUrl = imageUrl;
        this.animate = animate;
        this.durationMillis = durationMillis;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored defaults value is passed on unchanged as the last argument, so each re-run
        // gets the same mask as the first call.
        AnimatedBackgroundImageKt.AnimatedBackgroundImage(this.imageUrl, this.animate, this.durationMillis, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1), this.defaults);
        return Unit.INSTANCE;
    }
}
