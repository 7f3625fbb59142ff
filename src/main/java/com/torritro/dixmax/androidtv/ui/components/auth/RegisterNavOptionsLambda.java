/*
 * Builds navigation options in two layers. Variant 0 configures a NavOptionsBuilder and creates a
 * variant 1 instance to configure the nested pop-up step.
 */
package com.torritro.dixmax.androidtv.ui.components.auth;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RegisterNavOptionsLambda implements Function1 {
    public final int variant;

    public RegisterNavOptionsLambda(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ((NavOptionsBuilder) obj).popUpTo("auth", new RegisterNavOptionsLambda(1));
                return Unit.INSTANCE;
            default:
                ((PopUpToBuilder) obj).setInclusive(true);
                return Unit.INSTANCE;
        }
    }
}
