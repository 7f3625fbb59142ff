/*
 * Replays a ShimmerBackground call with the captured modifier and shape, passing along the
 * caller's change flags and index.
 */
package com.torritro.dixmax.androidtv.ui.components.anim;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShimmerBoxLambda implements Function2 {
    public final Modifier modifier;
    public final Shape shape;
    public final int changed;
    public final int index;

    public ShimmerBoxLambda(Modifier modifier, Shape shape, int changed, int index) {
        this.modifier = modifier;
        this.shape = shape;
        this.changed = changed;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored changed value has its lowest bit set before it goes through
        // updateChangedFlags. Index is passed as the final argument, separately from the flags.
        ShimmerBrushKt.ShimmerBackground(this.modifier, this.shape, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.index);
        return Unit.INSTANCE;
    }
}
