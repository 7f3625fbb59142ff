package com.torritro.dixmax.androidtv.ui.components;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.focus.FocusRestorerKt;
import androidx.navigation.NavHostController;
import androidx.tv.material3.TabRowKt;

import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.ui.screens.EpisodeListBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two content lambdas in one class, chosen by `kind`: 0 draws a TabRow and 1 draws a lazy list
 * built by EpisodeListBuilder. The slots `first` to `fourth` hold different types for each kind,
 * so each constructor must match the casts in the method for its kind.
 */
public final class HeaderBarContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final List tabs;
    public final Object second;
    public final MutableState selectedState;
    public final NavViewModel navViewModel;
    public final Object third;
    public final Object fourth;
    public final MutableState focusedState;

    /**
     * Kind 1 stores the list state in `first`, the details view model in `second`, the context in
     * `third` and the nav controller in `fourth`.
     */
    public HeaderBarContentLambda(LazyListState listState, List tabs, MovieDetailsViewModel movieDetailsViewModel, MutableState selectedState,
                           NavViewModel navViewModel, Context context, NavHostController navController, MutableState focusedState) {
        this.kind = 1;
        this.first = listState;
        this.tabs = tabs;
        this.second = movieDetailsViewModel;
        this.selectedState = selectedState;
        this.navViewModel = navViewModel;
        this.third = context;
        this.fourth = navController;
        this.focusedState = focusedState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // The constructors only ever set `kind` to 0 or 1.
                tabRowContent((Composer) composerArg, (Integer) changedArg);
                return Unit.a;
            default:
                listContent((Composer) composerArg, (Integer) changedArg);
                return Unit.a;
        }
    }

    private void tabRowContent(Composer composer, int changed) {
        FocusRequester focusRequester = (FocusRequester) this.first;
        List focusRequesters = (List) this.fourth;
        FocusRequester focusRequester1 = (FocusRequester) this.second;
        MutableState topFocused = (MutableState) this.third;
        if (!composer.D(changed & 1, (changed & 3) != 2)) {
            composer.v();
        } else {
            MutableState selectedState = this.selectedState;
            int selectedIndex = ((Number) selectedState.getValue()).intValue();
            Modifier modifier = FocusRestorerKt.a(FocusRequesterModifierKt.a(Modifier.Companion.c, focusRequester));
            // No input is checked before the stored handler is reused, unlike the builder in
            // listContent. The handler built on first composition therefore keeps the
            // `focusedState` it captured at that time.
            Object focusChanger = composer.g();
            if (focusChanger == Composer.Companion.a) {
                focusChanger = new androidx.compose.foundation.text.contextmenu.internal.i(4, this.focusedState);
                composer.F(focusChanger);
            }
            TabRowKt.a(selectedIndex, FocusChangedModifierKt.a(modifier, (Function1) focusChanger), 0L, 0L, null, null,
                    ComposableLambdaKt.c(-1926471203, new TabRowItems(this.tabs, selectedState, this.navViewModel,
                            focusRequesters, focusRequester1, topFocused), composer),
                    composer, 1572864, 60);
        }
    }

    private void listContent(Composer composer, int changed) {
        LazyListState listState = (LazyListState) this.first;
        MovieDetailsViewModel movieDetailsViewModel = (MovieDetailsViewModel) this.second;
        Context context = (Context) this.third;
        NavHostController navController = (NavHostController) this.fourth;
        if (!composer.D(changed & 1, (changed & 3) != 2)) {
            composer.v();
        } else {
            List tabs = this.tabs;
            // Every value EpisodeListBuilder captures is checked except `focusedState`. A new
            // `focusedState` on its own does not rebuild the builder.
            boolean anyChanged = composer.l(tabs) | composer.l(movieDetailsViewModel);
            MutableState selectedState = this.selectedState;
            anyChanged = anyChanged | composer.L(selectedState);
            NavViewModel navViewModel = this.navViewModel;
            anyChanged = anyChanged | composer.l(navViewModel) | composer.l(context) | composer.l(navController);
            Object builder = composer.g();
            if (anyChanged || builder == Composer.Companion.a) {
                builder = new EpisodeListBuilder(tabs, movieDetailsViewModel, selectedState, navViewModel, context,
                        navController, this.focusedState);
                composer.F(builder);
            }
            LazyDslKt.a(null, listState, null, null, null, null, false, null, (Function1) builder, composer, 0, 509);
        }
    }

    /**
     * Kind 0 stores the tab row's FocusRequester in `first`, a second FocusRequester in `second`,
     * a MutableState in `third` and the requester list in `fourth`, matching the casts in
     * tabRowContent.
     */
    public HeaderBarContentLambda(FocusRequester focusRequester, MutableState selectedState, MutableState focusedState, List tabs,
                           NavViewModel navViewModel, List focusRequesters, FocusRequester focusRequester1, MutableState topFocused) {
        this.kind = 0;
        this.first = focusRequester;
        this.selectedState = selectedState;
        this.focusedState = focusedState;
        this.tabs = tabs;
        this.navViewModel = navViewModel;
        this.fourth = focusRequesters;
        this.second = focusRequester1;
        this.third = topFocused;
    }
}
