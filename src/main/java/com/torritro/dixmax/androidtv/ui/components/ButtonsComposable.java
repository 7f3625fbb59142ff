/*
 * Function2 that re-runs ButtonsKt.TextButton with the arguments captured at construction and the
 * Composer given as the first invoke argument; the second argument is ignored.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonsComposable implements Function2 {
    public final boolean $enabled;
    public final long $backgroundColor;
    public final Modifier $modifier;
    public final Function1 $onFocusChanged;
    public final Function0 $onResetHideTimeout;
    public final String $text;
    public final Integer $iconRes;
    public final int $$changed;
    public final int $$default;

    /**
     * The constructor order differs from the field declaration order and instead matches the
     * TextButton call in invoke.
     */
    public ButtonsComposable(Modifier modifier, String text, boolean enabled, long backgroundColor, Integer iconRes, Function1 onFocusChanged, Function0 onResetHideTimeout, int changed, int defaults) {
        this.$modifier = modifier;
        this.$text = text;
        this.$enabled = enabled;
        this.$backgroundColor = backgroundColor;
        this.$iconRes = iconRes;
        this.$onFocusChanged = onFocusChanged;
        this.$onResetHideTimeout = onResetHideTimeout;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // $$changed gets its lowest bit set before updateChangedFlags, while $$default is
        // forwarded untouched.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The two callbacks have separate types, Function1 for focus changes and Function0 for
        // resetting the hide timeout, so swapping them is a compile error.
        ButtonsKt.TextButton(this.$modifier, this.$text, this.$enabled, this.$backgroundColor, this.$iconRes, this.$onFocusChanged, this.$onResetHideTimeout, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
