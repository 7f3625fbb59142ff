/*
 * Function2 whose invoke builds one of two header pieces. With kind 0 it builds a TabRow whose
 * items come from TabRowItems and whose focus changes are written to focusedState. With kind 1 it
 * builds a LazyColumn filled by an EpisodeListBuilder. Each constructor sets kind and stores its
 * arguments in the shared slots first to fourth, whose types differ by kind, and the private
 * method for that kind casts them back. Both bodies begin with the same skip check on the changed
 * flags and then keep their lambda through rememberedValue and updateRememberedValue.
 */
package com.torritro.dixmax.androidtv.ui.components;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.focus.FocusRestorerKt;
import androidx.navigation.NavHostController;
import androidx.tv.material3.TabRowKt;
import androidx.tv.material3.TabRowScope;

import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.ui.screens.EpisodeListBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HeaderBarContentLambda implements Function2 {
    /**
     * 0 runs tabRowContent and any other value runs listContent, so the slot casts in each method
     * rely on the matching constructor.
     */
    public final int kind;
    public final Object first;
    public final List tabs;
    public final Object second;
    public final State selectedState;
    public final NavViewModel navViewModel;
    public final Object third;
    public final Object fourth;
    public final MutableState focusedState;

    /**
     * Kind 1 slot layout: first is the LazyListState, second the MovieDetailsViewModel, third the
     * Context and fourth the NavHostController.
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
                tabRowContent((Composer) composerArg, (Integer) changedArg);
                return Unit.INSTANCE;
            default:
                listContent((Composer) composerArg, (Integer) changedArg);
                return Unit.INSTANCE;
        }
    }

    private void tabRowContent(Composer composer, int changed) {
        FocusRequester focusRequester = (FocusRequester) this.first;
        List focusRequesters = (List) this.fourth;
        FocusRequester focusRequester1 = (FocusRequester) this.second;
        MutableState topFocused = (MutableState) this.third;
        // When the low two bits of changed equal 2 and shouldExecute returns false, skipToGroupEnd
        // keeps the earlier output and nothing below runs.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            State selectedState = this.selectedState;
            int selectedIndex = ((Number) selectedState.getValue()).intValue();
            // The row carries focusRequester, plus a focusRestorer whose fallback is
            // FocusRequester.Default.
            Modifier modifier = FocusRestorerKt.focusRestorer(FocusRequesterModifierKt.focusRequester(Modifier.Companion, focusRequester), FocusRequester.Companion.getDefault());
            Object focusChanger = composer.rememberedValue();
            // The focus callback is built only when nothing is remembered yet, with no change
            // check. It therefore keeps writing to the focusedState captured at first composition,
            // even if a later instance carries a different state.
            if (focusChanger == Composer.Companion.getEmpty()) {
                // The row is marked visible while it holds focus.
                MutableState focusedState = this.focusedState;
                focusChanger = (Function1<FocusState, Unit>) state -> {
                    focusedState.setValue(state.getHasFocus());
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(focusChanger);
            }
            // A fresh TabRowItems is created on every run that is not skipped, so it always sees
            // the current slots and selection state.
            TabRowItems tabRowItems = new TabRowItems(this.tabs, selectedState, this.navViewModel,
                    focusRequesters, focusRequester1, topFocused);
            // TabRowItems has only the typed composable invoke, so the row's content calls it by name.
            Function3<TabRowScope, Composer, Integer, Unit> tabs = (scope, c, ch) -> {
                tabRowItems.invoke(scope, c, ch);
                return Unit.INSTANCE;
            };
            // selectedIndex is read from selectedState on each run. rememberComposableLambda keeps
            // one composable lambda for this key and updates it to wrap the newest tabs function.
            TabRowKt.TabRow(selectedIndex, FocusChangedModifierKt.onFocusChanged(modifier, (Function1) focusChanger),
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1926471203, true, tabs, composer, 54),
                    composer, 0, 0);
        }
    }

    private void listContent(Composer composer, int changed) {
        LazyListState listState = (LazyListState) this.first;
        MovieDetailsViewModel movieDetailsViewModel = (MovieDetailsViewModel) this.second;
        Context context = (Context) this.third;
        NavHostController navController = (NavHostController) this.fourth;
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            List tabs = this.tabs;
            // The builder is rebuilt when any of six inputs changes: tabs, movieDetailsViewModel,
            // navViewModel, context and navController are tested with changed, and selectedState
            // with changedInstance. focusedState is not tested, so a new focusedState on its own
            // reuses the old builder.
            boolean anyChanged = composer.changed(tabs) | composer.changed(movieDetailsViewModel);
            State selectedState = this.selectedState;
            anyChanged = anyChanged | composer.changedInstance(selectedState);
            NavViewModel navViewModel = this.navViewModel;
            anyChanged = anyChanged | composer.changed(navViewModel) | composer.changed(context) | composer.changed(navController);
            Object builder = composer.rememberedValue();
            if (anyChanged || builder == Composer.Companion.getEmpty()) {
                // selectedState is cast to MutableState here. The kind 1 constructor accepts only
                // a MutableState, so the cast holds on this path.
                EpisodeListBuilder episodes = new EpisodeListBuilder(tabs, movieDetailsViewModel, (MutableState) selectedState, navViewModel, context,
                        navController, this.focusedState);
                builder = (Function1<LazyListScope, Unit>) scope -> {
                    episodes.invoke(scope);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(builder);
            }
            // listState goes in the second position and the remembered builder supplies the items.
            // The remaining leading arguments are null or false.
            LazyDslKt.LazyColumn(null, listState, null, false, null, null, null, false, null, (Function1) builder, composer, 0, 509);
        }
    }

    /**
     * Kind 0 slot layout: first is the FocusRequester attached to the row, second the one handed
     * to TabRowItems, third the topFocused state and fourth the list of focus requesters.
     */
    public HeaderBarContentLambda(FocusRequester focusRequester, State selectedState, MutableState focusedState, List tabs,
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
