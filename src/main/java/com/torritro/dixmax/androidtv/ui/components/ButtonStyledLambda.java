/*
 * Function2 that replays a ButtonsKt.FocusableButton call with the Composer handed to invoke. The
 * constructor captures every argument of that call plus three flag ints. invoke passes them back
 * unchanged and in the same order, appending the composer and the adjusted flags; the second
 * invoke argument is ignored.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontWeight;
import androidx.tv.material3.ButtonShape;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonStyledLambda implements Function2 {
    public final Modifier $modifier;
    public final ButtonShape $shape;
    public final String $text;
    public final ImageVector $icon;
    public final Float $iconSize;
    public final long $containerColor;
    public final long $contentColor;
    public final long $focusedContainerColor;
    public final long $focusedContentColor;
    public final PaddingValues $contentPadding;
    public final FocusRequester $focusRequester;
    public final float $scale;
    public final float $focusedScale;
    public final int $maxLines;
    public final FontWeight $fontWeight;
    public final Integer $iconRes;
    public final MutableState $focusedState;
    public final AppConfigViewModel $onConfigChange;
    public final Function0 $onClick;
    /**
     * These three ints are not arguments of the button itself. They are stored so each replay can
     * rebuild FocusableButton's trailing flag parameters.
     */
    public final int $$changed;
    public final int $$default;
    public final int $$dirty;

    /**
     * The four colors arrive as long values in a row and the two scales as floats in a row.
     * Swapping any of them still compiles, so the argument order must match the call in invoke.
     */
    public ButtonStyledLambda(Modifier modifier, ButtonShape buttonShape, String text, ImageVector imageVector, Float iconSize,
            long containerColor, long contentColor, long focusedContainerColor, long focusedContentColor, PaddingValues paddingValues, FocusRequester focusRequester, float scale,
            float focusedScale, int maxLines, FontWeight fontWeight, Integer iconRes, MutableState focusedState,
            AppConfigViewModel appConfigViewModel, Function0 onClick, int changed, int defaults, int dirty) {
        this.$modifier = modifier;
        this.$shape = buttonShape;
        this.$text = text;
        this.$icon = imageVector;
        this.$iconSize = iconSize;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$focusedContainerColor = focusedContainerColor;
        this.$focusedContentColor = focusedContentColor;
        this.$contentPadding = paddingValues;
        this.$focusRequester = focusRequester;
        this.$scale = scale;
        this.$focusedScale = focusedScale;
        this.$maxLines = maxLines;
        this.$fontWeight = fontWeight;
        this.$iconRes = iconRes;
        this.$focusedState = focusedState;
        this.$onConfigChange = appConfigViewModel;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit of $$changed is set before updateChangedFlags, so every replay carries
        // that bit whatever the original call passed.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // $$default also goes through updateChangedFlags, while $$dirty is passed in unchanged as
        // the last argument.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        // Arguments follow the constructor's order. The composer sits after $onClick and before
        // the three flag values.
        ButtonsKt.FocusableButton(this.$modifier, this.$shape, this.$text, this.$icon, this.$iconSize, this.$containerColor, this.$contentColor, this.$focusedContainerColor, this.$focusedContentColor, this.$contentPadding, this.$focusRequester, this.$scale, this.$focusedScale, this.$maxLines, this.$fontWeight, this.$iconRes, this.$focusedState, this.$onConfigChange, this.$onClick, composer, changedFlags, changedFlags1, this.$$dirty);
        return Unit.INSTANCE;
    }
}
