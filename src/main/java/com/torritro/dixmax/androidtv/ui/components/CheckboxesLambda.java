/*
 * Function2 whose invoke takes the Composer as its first argument and ignores the second. It calls
 * CheckboxesKt.FocusableCheckbox with the stored modifier, text, four booleans, padding and both
 * callbacks, followed by the composer and the adjusted flags.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for FocusableCheckbox, which replays the captured arguments on recomposition.
 */
public final class CheckboxesLambda implements Function2 {
    public final boolean $checked;
    public final boolean $focused;
    public final Modifier $modifier;
    public final Function1 $onCheckedChange;
    public final boolean $outlined;
    public final boolean $disabled;
    public final String $text;
    public final PaddingValues $contentPadding;
    public final Function1 $onFocusChanged;
    /**
     * $$changed is re-encoded on each invoke with its lowest bit set, and $$default passes through
     * unchanged.
     */
    public final int $$changed;
    public final int $$default;

    /**
     * The four booleans run checked, disabled, outlined, focused. The two Function1 callbacks run
     * check change, then focus change. Swapping any of them still compiles.
     */
    public CheckboxesLambda(Modifier modifier, String text, boolean checked, boolean disabled, boolean outlined, boolean focused,
            PaddingValues paddingValues, Function1 onCheckedChange, Function1 onFocusChanged, int changed, int defaults) {
        // Assignments follow the constructor's order, not the field declaration order; each field
        // takes the parameter of matching meaning.
        this.$modifier = modifier;
        this.$text = text;
        this.$checked = checked;
        this.$disabled = disabled;
        this.$outlined = outlined;
        this.$focused = focused;
        this.$contentPadding = paddingValues;
        this.$onCheckedChange = onCheckedChange;
        this.$onFocusChanged = onFocusChanged;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // FocusableCheckbox receives the focus callback before the check-change callback, the
        // reverse of the constructor's order. Both sides must be kept in step when either
        // signature changes. The four booleans keep the constructor's order.
        CheckboxesKt.FocusableCheckbox(this.$modifier, this.$text, this.$checked, this.$disabled, this.$outlined, this.$focused, this.$contentPadding, this.$onFocusChanged, this.$onCheckedChange, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
