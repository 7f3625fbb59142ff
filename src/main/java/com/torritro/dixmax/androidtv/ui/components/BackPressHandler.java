package com.torritro.dixmax.androidtv.ui.components;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.helpers.UtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Back action for the top navigation: navigates back (or exits the app when nothing is left
 * to pop), or moves focus while the top bar is expanded.
 */
public final class BackPressHandler implements Function0 {
    public final NavHostController navController;
    public final Context context;
    public final FocusRequester focusRequester;
    public final List focusRequesters;
    public final State expandedState;
    public final State selectedIndexState;

    public BackPressHandler(NavHostController navController, Context context, FocusRequester focusRequester,
                     List focusRequesters, State expandedState, State selectedIndexState) {
        this.navController = navController;
        this.context = context;
        this.focusRequester = focusRequester;
        this.focusRequesters = focusRequesters;
        this.expandedState = expandedState;
        this.selectedIndexState = selectedIndexState;
    }

    @Override
    public final Object invoke() {
        // With the top bar collapsed, the app exits whenever `navController.popBackStack()` returns
        // false. No navigation call is made in this handler beyond that one.
        if (!((Boolean) expandedState.getValue())) {
            if (!navController.popBackStack())
                UtilsKt.exitApp(context);
        } else {
            // Move focus instead of navigating back
            if (((Integer) selectedIndexState.getValue()) == 0)
                TopNavigationKt.requestFocus(focusRequester);
            else
                TopNavigationKt.requestFocus((FocusRequester) focusRequesters.get(0));
        }
        return Unit.INSTANCE;
    }
}
