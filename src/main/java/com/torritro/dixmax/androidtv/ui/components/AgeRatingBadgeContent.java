/*
 * Function2 that takes a Composer and a flags value and calls MovieCardKt.AgeRatingBadge again
 * with the captured rating. The constructor's second argument is dropped. The incoming flags are
 * unboxed but not used, and updateChangedFlags(1) is passed instead.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AgeRatingBadgeContent implements Function2 {
    public final int rating;

    public AgeRatingBadgeContent(int rating, int ignored) {
        this.rating = rating;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MovieCardKt.AgeRatingBadge(rating, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
