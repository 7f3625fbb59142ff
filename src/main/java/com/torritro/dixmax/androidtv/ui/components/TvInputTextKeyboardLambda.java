/*
 * Function2 that calls TvInputTextKeyboardKt.TvInputTextKeyboard again with the captured modifier,
 * three strings and three callbacks, using the Composer given as the first invoke argument.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TvInputTextKeyboardLambda implements Function2 {
    public final Function0 $onDone;
    public final Function1 $onKey;
    public final Function1 $onValueChange;
    public final String $placeholder;
    public final String $text;
    public final String $title;
    public final Modifier $modifier;
    public final int $$changed1;

    /**
     * text, placeholder and title are all Strings, so swapping them still compiles; the order must
     * match the call in invoke.
     */
    public TvInputTextKeyboardLambda(Modifier modifier, String text, String placeholder, String title, Function1 onValueChange, Function0 onDone, Function1 onKey, int i, int changed1) {
        this.$modifier = modifier;
        this.$text = text;
        this.$placeholder = placeholder;
        this.$title = title;
        this.$onValueChange = onValueChange;
        this.$onDone = onDone;
        this.$onKey = onKey;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags are built from a fixed 1 rather than a captured value, while
        // $$changed1 is forwarded unchanged as the final argument.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        TvInputTextKeyboardKt.TvInputTextKeyboard(this.$modifier, this.$text, this.$placeholder, this.$title, this.$onValueChange, this.$onDone, this.$onKey, composer, changedFlags, this.$$changed1);
        return Unit.INSTANCE;
    }
}
