package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls TextsKt.drawBullet again with the captured index, colour and size. The constructor's last
 * int is unused, and a fixed mask of 1 is passed instead of the caller's value.
 */
public final class DrawBulletContent implements Function2 {
    public final int index;
    public final long color;
    public final float size;

    public DrawBulletContent(int index, long color, float size, int ignored) {
        this.index = index;
        this.color = color;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags = RecomposeScopeImplKt.a(1);
        TextsKt.drawBullet(this.index, this.color, this.size, composer, changedFlags);
        return Unit.a;
    }
}
