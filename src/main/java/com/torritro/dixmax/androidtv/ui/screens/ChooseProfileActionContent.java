package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes ProfileImageAdd with the captured arguments.
 */
public final class ChooseProfileActionContent implements Function2 {
    public final boolean isEditable;

    public final boolean isSelected;

    public final Function0 onClick;

    public ChooseProfileActionContent(boolean isEditable, boolean isSelected,
            Function0 onClick, int i) {
        this.isEditable = isEditable;
        this.isSelected = isSelected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // The changed value is only cast and dereferenced, so null or a non-Integer throws; the
        // flags come from the constant 1.
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        // The two booleans are positional and a swap would still compile, so keep isEditable
        // before isSelected as ProfileImageAdd expects.
        ChooseProfileScreenKt.ProfileImageAdd(
                this.isEditable, this.isSelected, this.onClick, composer, a);
        return Unit.INSTANCE;
    }
}
