/*
 * Wraps one of two composable calls as a Compose restart lambda that holds its arguments in two
 * untyped fields. The kind chooses how those fields are cast and which screen function receives
 * them. The composer given at invoke time is passed through, so the wrapped function can be
 * recomposed with the same captured values.
 */
package com.torritro.dixmax.androidtv.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.torritro.dixmax.androidtv.core.models.ProfileAvatar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes, chosen by {@code kind}:
 *   kind=0 → PremiumDatesSection(Long, Long)
 *   otherwise → AvatarItem(avatar, onAvatarSelected)
 */
public final class AvatarOrConfigContent implements Function2 {
    public final int kind;

    public final Object firstArg;

    public final Object secondArg;

    /**
     * The parameter i is not stored or used. Only kind and the two arguments affect invoke.
     */
    public AvatarOrConfigContent(int i, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        switch (kind) {
            case 0:
                // The Long objects are passed through as they are, so a null value reaches
                // PremiumDatesSection unchanged.
                Long firstArg = (Long) this.firstArg;
                Long secondValue = (Long) this.secondArg;
                Composer composer = (Composer) composerObj;
                ((Integer) changed).getClass();
                // The changed argument is only checked for being an Integer. A fixed
                // updateChangedFlags(1) is passed to the composable instead of the caller's value.
                AppConfigScreenKt.PremiumDatesSection(firstArg, secondValue, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                // If the fields do not match the kind, the cast fails with ClassCastException. An
                // example is a Long pair built with a nonzero kind.
                ProfileAvatar avatar = (ProfileAvatar) this.firstArg;
                Function1 onAvatarSelected = (Function1) this.secondArg;
                Composer composer2 = (Composer) composerObj;
                ((Integer) changed).getClass();
                SelectAvatarScreenKt.AvatarItem(avatar, onAvatarSelected, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
