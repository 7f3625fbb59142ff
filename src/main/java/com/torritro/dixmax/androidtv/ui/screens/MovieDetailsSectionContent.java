/*
 * Captures the arguments of MovieInfo, the details screen's title section, so Compose can re-run
 * it with a new composer. The item, the selection flag and the shared selection state are fixed at
 * construction.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.torritro.dixmax.androidtv.core.models.Ficha;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes MovieInfo (the details screen's title section) with the captured arguments.
 */
public final class MovieDetailsSectionContent implements Function2 {
    public final Ficha ficha;

    public final boolean selected;

    public final MutableState selectedState;

    /**
     * The int i is dropped and only the three values are kept.
     */
    public MovieDetailsSectionContent(Ficha ficha, boolean selected,
            MutableState selectedState, int i) {
        this.ficha = ficha;
        this.selected = selected;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        ((Integer) changed).getClass();
        // A fixed constant is passed here, while MovieDetailsContent derives its flags from a
        // stored value. The caller's changed argument is ignored.
        int a = RecomposeScopeImplKt.updateChangedFlags(385);
        MovieDetailsScreenKt.MovieInfo(this.ficha, this.selected, this.selectedState, composer, a);
        return Unit.INSTANCE;
    }
}
