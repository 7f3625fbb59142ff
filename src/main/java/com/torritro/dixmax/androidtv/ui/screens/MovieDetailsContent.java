/*
 * Captures every argument of one MovieActionsRow call so Compose can restart it on its own. Nine
 * of the values go to the row unchanged. The tenth, the caller's changed flags, is kept and
 * combined into the flags for each replay. The three MutableState fields and the two view models
 * are shared with the details screen, so changes made from the actions row show up there.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.models.Ficha;
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes MovieActionsRow (the details screen's actions) with the captured arguments.
 */
public final class MovieDetailsContent implements Function2 {
    public final Ficha ficha;

    /**
     * A plain boolean copy, unlike selectedState next to it, so a replay always passes the value
     * from construction time.
     */
    public final boolean selected;

    public final MutableState selectedState;

    public final NavViewModel navViewModel;

    public final MutableState favoriteState;

    public final MutableState watchedState;

    public final MovieDetailsViewModel movieDetailsViewModel;

    public final NavHostController navController;

    public final Function0 onBack;

    /**
     * Holds the parent's changed flags from construction. Unlike most sibling wrappers, which pass
     * a constant, this one feeds them back on each recomposition.
     */
    public final int changedFlags;

    /**
     * The parameter order matches MovieActionsRow, and the three MutableState arguments sit next
     * to each other. A swap among them would still compile.
     */
    public MovieDetailsContent(Ficha ficha, boolean selected, MutableState selectedState,
            NavViewModel navViewModel, MutableState favoriteState,
            MutableState watchedState,
            MovieDetailsViewModel movieDetailsViewModel,
            NavHostController navController, Function0 onBack, int changedFlags) {
        this.ficha = ficha;
        this.selected = selected;
        this.selectedState = selectedState;
        this.navViewModel = navViewModel;
        this.favoriteState = favoriteState;
        this.watchedState = watchedState;
        this.movieDetailsViewModel = movieDetailsViewModel;
        this.navController = navController;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
    }

    /**
     * Replays MovieActionsRow with the ten values captured at construction; only the composer
     * comes from the caller.
     */
    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        ((Integer) changed).intValue();
        // The stored flags are ORed with 1 before adjustment. For example, changedFlags 6 becomes
        // 6 | 1 = 7, and updateChangedFlags then turns that into the flags passed to the row.
        int a = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        MovieDetailsScreenKt.MovieActionsRow(
                ficha,
                selected,
                selectedState,
                navViewModel,
                favoriteState,
                watchedState,
                movieDetailsViewModel,
                navController,
                onBack,
                composer,
                a);
        // Only the composer comes from the caller; the row and the state it changes are set up
        // entirely from the captured fields.
        return Unit.INSTANCE;
    }
}
