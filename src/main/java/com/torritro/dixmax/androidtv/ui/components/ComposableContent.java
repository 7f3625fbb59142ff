/*
 * One Function2 class serves three composables. Each constructor records a kind and fills the
 * shared slots first to fourth and flag. invoke then switches on kind, casts those slots back and
 * calls TvKeyboardKt.KeyboardKey for kind 0, MyAnimatedVisibility for kind 1, or
 * SelectLanguageScreen for any other kind. In every branch the incoming flags argument is unboxed
 * and not used. Instead, the captured changed value with bit 1 set goes through
 * updateChangedFlags, and the captured defaults mask is passed on unchanged.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NavHostController;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel;
import com.torritro.dixmax.androidtv.ui.components.anim.MyAnimatedVisibilityKt;
import com.torritro.dixmax.androidtv.ui.screens.SelectLanguageScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    /**
     * Selects the branch in invoke. The slot casts there match only the constructor that set this
     * kind, so a mismatched slot value fails with ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds visible for kind 1, value for kind 0 and the extra boolean for kind 2. It is passed
     * first to MyAnimatedVisibility, third to SelectLanguageScreen and fourth to KeyboardKey.
     */
    public final boolean flag;
    public final Object fourth;
    public final int changed;
    public final int defaults;

    /**
     * Kind 1: the enter transition, exit transition, config view model and content lambda go into
     * first through fourth in the same order MyAnimatedVisibility takes them.
     */
    public ComposableContent(boolean visible, EnterTransition enter, ExitTransition exit, AppConfigViewModel appConfigViewModel, ComposableLambdaImpl content, int changed, int defaults) {
        this.kind = 1;
        this.flag = visible;
        this.first = enter;
        this.second = exit;
        this.third = appConfigViewModel;
        this.fourth = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 2: the arguments keep SelectLanguageScreen's order, with the boolean stored in flag
     * between the view models.
     */
    public ComposableContent(NavHostController navController, NavViewModel navViewModel, boolean value, ProfileViewModel profileViewModel, LanguageViewModel languageViewModel, int changed, int defaults) {
        this.kind = 2;
        this.first = navController;
        this.second = navViewModel;
        this.flag = value;
        this.third = profileViewModel;
        this.fourth = languageViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Text is stored in `second` and the icon in `third`, in KeyboardKey's order.
     */
    public ComposableContent(int changed, int defaults, Modifier modifier, ImageVector icon, String text, Function0 onClick, boolean value) {
        this.kind = 0;
        this.first = modifier;
        this.second = text;
        this.third = icon;
        this.flag = value;
        this.fourth = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                TvKeyboardKt.KeyboardKey((Modifier) this.first, (String) this.second, (ImageVector) this.third, flag,
                        (Function0) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
            case 1:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, a captured changed of 4 becomes 5 before updateChangedFlags. A
                // captured value that is already odd stays the same.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MyAnimatedVisibilityKt.MyAnimatedVisibility(flag, (EnterTransition) this.first,
                        (ExitTransition) this.second, (AppConfigViewModel) this.third,
                        (Function2) this.fourth, composer, changedFlags, defaults);
                break;
            // Kind 2 and any value other than 0 or 1 arrive here. A new kind therefore needs its
            // own case above this default, or it would be cast as SelectLanguageScreen arguments.
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int screenChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SelectLanguageScreenKt.SelectLanguageScreen((NavHostController) this.first, (NavViewModel) this.second, flag,
                        (ProfileViewModel) this.third, (LanguageViewModel) this.fourth, composer, screenChangedFlags, defaults);
                break;
        }
        return Unit.INSTANCE;
    }
}
