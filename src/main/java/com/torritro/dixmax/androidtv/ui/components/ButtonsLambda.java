/*
 * Function2 that replays ButtonsKt.SeasonButtonItem with a captured modifier, content lambda, two
 * flags and click callback, using the Composer passed as the first invoke argument.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonsLambda implements Function2 {
    public final ComposableLambdaImpl $content;
    public final boolean $enabled;
    public final boolean $focused;
    public final Modifier $modifier;
    public final Function0 $onClick;

    /**
     * enabled comes before focused. Both are booleans, so swapping them still compiles.
     */
    public ButtonsLambda(Modifier modifier, ComposableLambdaImpl content, boolean enabled, boolean focused, Function0 onClick, int i) {
        this.$modifier = modifier;
        this.$content = content;
        this.$enabled = enabled;
        this.$focused = focused;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags come from a fixed constant, not from the original call, so every
        // replay passes the same value.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        // $content is stored as a ComposableLambdaImpl and cast to Function3 for
        // SeasonButtonItem's content parameter.
        ButtonsKt.SeasonButtonItem(this.$modifier, (kotlin.jvm.functions.Function3) this.$content, this.$enabled, this.$focused, this.$onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
