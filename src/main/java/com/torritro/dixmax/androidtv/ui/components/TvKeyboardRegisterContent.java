/*
 * Calls TvKeyboardRegisterKt.KeyboardKey again with the captured modifier, text, icon and click
 * action. It forwards defaults as given and passes the stored changed value with bit 1 set through
 * updateChangedFlags. The incoming flags argument is unboxed and ignored.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvKeyboardRegisterContent implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final ImageVector icon;
    /**
     * Handed to KeyboardKey untouched; this class never invokes it.
     */
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public TvKeyboardRegisterContent(Modifier modifier, String text, ImageVector icon, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Worked case: a stored changed of 4 becomes updateChangedFlags(5).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        TvKeyboardRegisterKt.KeyboardKey(this.modifier, this.text, this.icon, this.onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
