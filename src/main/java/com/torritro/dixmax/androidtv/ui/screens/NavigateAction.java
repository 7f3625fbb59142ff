package com.torritro.dixmax.androidtv.ui.screens;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Navigation callback chosen by {@code kind}:
 *   kind=1 → navigates to "register"; any other kind → {@code navController.popBackStack()}.
 */
public final class NavigateAction implements Function0 {
    public final int kind;

    public final NavHostController navController;

    public NavigateAction(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    /**
     * Returns Unit.INSTANCE so the object can be used as a Kotlin () -> Unit callback.
     */
    @Override
    public final Object invoke() {
        // Kind 0 and the default branch make the same call, so only kind 1 differs; any new or
        // negative kind falls to navController.popBackStack().
        switch (kind) {
            case 0:
                this.navController.popBackStack();
                break;
            case 1:
                this.navController.navigate("register");
                break;
            default:
                this.navController.popBackStack();
                break;
        }
        return Unit.INSTANCE;
    }
}
