/*
 * Calls IndicatorsKt.ProgressIndicator again with the captured size, modifier, colours and
 * progress. The incoming flags value is unboxed and not used. Instead, the stored changed flags
 * with bit 1 set pass through updateChangedFlags, and defaults is forwarded as it is.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndicatorsContent implements Function2 {
    public final float size;
    public final Modifier modifier;
    public final long color;
    public final long trackColor;
    public final float progress;
    public final int changed;
    public final int defaults;

    public IndicatorsContent(float size, Modifier modifier, long color, long trackColor, float progress, int changed, int defaults) {
        this.size = size;
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.progress = progress;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Worked case: a stored changed of 0 passes updateChangedFlags(1), and a stored changed of
        // 6 passes updateChangedFlags(7).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        IndicatorsKt.ProgressIndicator(this.size, this.modifier, this.color, this.trackColor,
                this.progress, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
