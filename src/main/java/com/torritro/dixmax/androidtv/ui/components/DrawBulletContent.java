package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls TextsKt.drawBullet again with the captured index, colour and size. The constructor's last
 * int is the $default mask, and a fixed mask of 1 is passed instead of the caller's value.
 */
public final class DrawBulletContent implements Function2 {
    public final int index;
    public final long color;
    public final float size;
    public final int defaults;

    public DrawBulletContent(int index, long color, float size, int defaults) {
        this.index = index;
        this.color = color;
        this.size = size;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        TextsKt.drawBullet(this.index, this.color, this.size, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
