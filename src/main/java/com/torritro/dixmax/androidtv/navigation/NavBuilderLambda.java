package com.torritro.dixmax.androidtv.navigation;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class serves two navigation builder callbacks, and kind chooses between them.
 */
public final class NavBuilderLambda implements Function1 {
    public final int kind;

    public NavBuilderLambda(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 expects a NavOptionsBuilder and any other kind expects a PopUpToBuilder.
            // Passing the wrong builder throws ClassCastException.
            // The same options as ProfileSelection's: popUpTo("choose_profile") { inclusive = true }.
            case 0:
                ((NavOptionsBuilder) obj).popUpTo("choose_profile", new NavBuilderLambda(1));
                return Unit.INSTANCE;
            default:
                ((PopUpToBuilder) obj).setInclusive(true);
                return Unit.INSTANCE;
        }
    }
}
