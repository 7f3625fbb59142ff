/*
 * Function2 that draws one of two placeholders with the captured modifier. Kind 0 draws
 * FeaturedCardPlaceholder, and any other kind draws SearchScreenSkeleton.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.torritro.dixmax.androidtv.ui.screens.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeaturedOrSearchLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public FeaturedOrSearchLambda(Modifier modifier, int i, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first invoke argument must be a Composer. Both branches pass changed flags
                // built from a fixed 1 rather than values from the caller.
                FeaturedCardKt.FeaturedCardPlaceholder(this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // SearchScreenSkeleton takes an extra trailing 0 that the featured placeholder
                // does not.
                SearchScreenKt.SearchScreenSkeleton(this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }
}
