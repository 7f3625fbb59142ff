/*
 * Function2 that calls HorizontalCardListKt.MoviePoster again with every value captured at
 * construction, from the modifier and Ficha to the navigation objects. The incoming flags argument
 * is unboxed and dropped. The stored changed value with bit 1 set passes through
 * updateChangedFlags, a literal 0 fills the second flags slot, and defaults is forwarded
 * unchanged.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.models.Ficha;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MoviePosterContent implements Function2 {
    public final Modifier modifier;
    public final Ficha ficha;
    /**
     * Boxed, so it can hold null, and it is passed on to MoviePoster as it is.
     */
    public final Integer position;
    public final boolean isHighlighted;
    public final boolean isLarge;
    public final MutableState focusedState;
    public final boolean isEnabled;
    /**
     * Handed to MoviePoster untouched; nothing here reads its two parts.
     */
    public final Pair colors;
    public final String subtitle;
    public final NavViewModel navViewModel;
    public final NavHostController navController;
    public final int changed;
    public final int defaults;

    public MoviePosterContent(Modifier modifier, Ficha ficha, Integer position, boolean isHighlighted, boolean isLarge,
                              MutableState focusedState, boolean isEnabled, Pair colors, String subtitle,
                              NavViewModel navViewModel, NavHostController navController, int changed, int defaults) {
        this.modifier = modifier;
        this.ficha = ficha;
        this.position = position;
        this.isHighlighted = isHighlighted;
        this.isLarge = isLarge;
        this.focusedState = focusedState;
        this.isEnabled = isEnabled;
        this.colors = colors;
        this.subtitle = subtitle;
        this.navViewModel = navViewModel;
        this.navController = navController;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Worked case: a stored changed of 2 becomes updateChangedFlags(3), and an odd value stays
        // the same before the call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The argument order must follow MoviePoster's parameters. The two flags slots are the
        // computed changedFlags followed by the fixed 0.
        HorizontalCardListKt.MoviePoster(this.modifier, this.ficha, this.position,
                this.isHighlighted, this.isLarge, this.focusedState,
                isEnabled, this.colors, this.subtitle, navViewModel,
                this.navController, composer, changedFlags, 0, defaults);
        return Unit.INSTANCE;
    }
}
