/*
 * Keeps every argument of one AnimatedGradientBackground call (modifier, visibility, animation
 * switch, colour, cycle length, content and defaults) and replays them when invoke is called with
 * a Composer. Nothing is recomputed here. Each re-run sees exactly the values captured at
 * construction.
 */
package com.torritro.dixmax.androidtv.ui.components.anim;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnimatedGradientBackgroundLambda implements Function2 {
    public final Modifier modifier;
    public final boolean visible;
    public final boolean animated;
    public final Color color;
    public final long cycleDurationMillis;
    /**
     * Stored as a ComposableLambdaImpl but used as a three-argument function at the call site, so
     * it must also implement Function3 or invoke throws ClassCastException.
     */
    public final ComposableLambdaImpl content;
    public final int defaults;

    public AnimatedGradientBackgroundLambda(Modifier modifier, boolean visible, boolean animated, Color color, long cycleDurationMillis, ComposableLambdaImpl content, int defaults) {
        this.modifier = modifier;
        this.visible = visible;
        this.animated = animated;
        this.color = color;
        this.cycleDurationMillis = cycleDurationMillis;
        this.content = content;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flag constant is the same on every re-run. The stored defaults value goes in as the
        // final argument.
        AnimatedGradientBackgroundKt.AnimatedGradientBackground(this.modifier, this.visible, this.animated, this.color, this.cycleDurationMillis, (kotlin.jvm.functions.Function3) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(196609), this.defaults);
        return Unit.INSTANCE;
    }
}
