/*
 * Action that opens a featured movie's details through NavViewModel.openMovieDetailsFromFeatured.
 * kind selects which of two fixed flag sets goes with the Ficha.
 */
package com.torritro.dixmax.androidtv.ui.components;

import com.torritro.dixmax.androidtv.core.models.Ficha;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FeaturedOpenAction implements Function0 {
    public final Ficha movie;
    public final NavViewModel viewModel;
    public final int kind;

    public FeaturedOpenAction(NavViewModel navViewModel, Ficha ficha, int kind) {
        this.kind = kind;
        this.viewModel = navViewModel;
        this.movie = ficha;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 passes true, true, false, and every other kind passes false, false, true, so
            // an unexpected kind behaves like the second case.
            case 0:
                this.viewModel.openMovieDetailsFromFeatured(this.movie, true, true, false);
                return Unit.INSTANCE;
            default:
                this.viewModel.openMovieDetailsFromFeatured(this.movie, false, false, true);
                return Unit.INSTANCE;
        }
    }
}
