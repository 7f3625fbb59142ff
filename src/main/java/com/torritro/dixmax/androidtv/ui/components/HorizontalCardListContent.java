/*
 * Composable body for one titled row of cards. It emits the section title, then a spacer, then a
 * call to LazyDslKt.b with the row's list state, padding, an arrangement built from 16 and an item
 * builder. Three helper objects are kept between runs and rebuilt only when one of their checked
 * inputs changes: an ImageFocusHandler for focus changes, a key handler built from
 * focusedIndexState and index, and a TabRowItemsBuilder for the items. The value of isFocusedState
 * sets the alpha passed for both the title and the list.
 */
package com.torritro.dixmax.androidtv.ui.components;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.navigation.NavHostController;
import androidx.tv.material3.TextKt;

import com.torritro.dixmax.androidtv.core.models.TabSection;
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel;
import com.torritro.dixmax.androidtv.ui.theme.ColorKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HorizontalCardListContent implements Function2 {
    public final TabSection section;
    public final MutableState isFocusedState;
    public final FocusRequester focusRequester;
    public final NavViewModel navViewModel;
    public final int index;
    public final LazyListState listState;
    public final List tabs;
    public final boolean enabled;
    public final List navItems;
    public final State selectedIndexState;
    public final NavHostController navController;
    public final MutableIntState focusedIndexState;

    public HorizontalCardListContent(TabSection titleSection, MutableState isFocusedState, FocusRequester focusRequester, NavViewModel navViewModel, int index,
                              LazyListState listState, List tabs, boolean enabled, List navItems,
                              MutableState selectedIndexState, NavHostController navController, MutableIntState focusedIndexState) {
        this.section = titleSection;
        this.isFocusedState = isFocusedState;
        this.focusRequester = focusRequester;
        this.navViewModel = navViewModel;
        this.index = index;
        this.listState = listState;
        this.tabs = tabs;
        this.enabled = enabled;
        this.navItems = navItems;
        this.selectedIndexState = selectedIndexState;
        this.navController = navController;
        this.focusedIndexState = focusedIndexState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When composer.D returns false for the low changed bits, composer.v() is called and the
        // method returns Unit.a without running the body below.
        if (!composer.D(changed & 1, (changed & 3) != 2)) {
            composer.v();
            return Unit.a;
        } else {
            TabSection titleSection = this.section;

            // The title text comes from the captured TabSection, and fontSize and color are
            // computed once here for the TextKt.b call.
            String title = titleSection.getTitle();
            long fontSize = TextUnitKt.c(16);
            long color = ColorKt.getTextColor();

            // Both horizontal sides get 26 and both vertical sides get 0 in the PaddingKt.j call.
            // The same 26 is reused as the argument of the closing spacer.
            float paddingHorizontal = 26;
            float paddingVertical = 0;
            Modifier.Companion companion = Modifier.Companion.c;
            Modifier modifier = PaddingKt.j(companion, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical, 10);

            boolean isFocused = ((Boolean) this.isFocusedState.getValue()).booleanValue();
            // Worked case: a focused row gives alpha 1 and an unfocused one gives 0.2. Title and
            // list therefore both use 0.2 whenever isFocusedState holds false.
            float alpha = isFocused ? 1 : 0.2f;
            Modifier modifier2 = AlphaKt.a(modifier, alpha);

            FontWeight fontWeight = FontWeight.w;

            TextKt.b(title, modifier2, color, fontSize, null, fontWeight, null, (long) 0, null, null, (long) 0, 0, false,
                    0, 0, null, null, composer, 200064, 0, 131024);

            SpacerKt.a(composer, SizeKt.f(companion, 10));
            float itemSpacing = 16;
            Arrangement.SpacedAligned horizontalArrangement = Arrangement.h(itemSpacing);

            int horizontal = 26;
            int spacing = 2;
            PaddingValuesImpl contentPadding = PaddingKt.a(spacing, horizontal);

            // The modifier chain starts from the captured focusRequester. The focus handler and
            // then the key handler are added on top of it, in that order.
            Modifier modifier4 = FocusRequesterModifierKt.a(companion, this.focusRequester);
            NavViewModel navViewModel = this.navViewModel;
            boolean navViewModelChanged = composer.l(navViewModel);
            Object remembered = composer.g();
            Composer$Companion$Empty$1 empty = Composer.Companion.a;
            Object focusChanger;
            // ImageFocusHandler is rebuilt only when navViewModelChanged is true or the stored
            // value equals empty. isFocusedState is not part of this check, so a new
            // isFocusedState with the same navViewModel keeps the handler built with the old
            // state.
            if (navViewModelChanged || remembered == empty) {
                focusChanger = new ImageFocusHandler(this.isFocusedState, navViewModel, 1);
                composer.F(focusChanger);
            } else {
                focusChanger = remembered;
            }
            Modifier modifier5 = FocusChangedModifierKt.a(modifier4, (Function1) focusChanger);
            int index = this.index;
            boolean indexChanged = composer.i(index);
            remembered = composer.g();
            Object keyHandler;
            // Only index is checked for the key handler. A new focusedIndexState with an unchanged
            // index keeps the earlier handler and its earlier state.
            if (indexChanged || remembered == empty) {
                keyHandler = new HorizontalCardListKt$HorizontalCardList$1$2$1(this.focusedIndexState, index);
                composer.F(keyHandler);
            } else {
                keyHandler = remembered;
            }
            Modifier modifier9 = SizeKt.d(FocusableKt.c(KeyInputModifierKt.a(modifier5, (Function1) keyHandler), false, null, 3), 1.0f);
            // isFocusedState is read a second time instead of reusing isFocused. Both reads happen
            // in the same invocation and apply the same 1 or 0.2 rule to the list's modifier.
            alpha = ((Boolean) this.isFocusedState.getValue()).booleanValue() ? 1 : 0.2f;
            modifier9 = AlphaKt.a(modifier9, alpha);

            indexChanged = composer.i(index);
            List tabs = this.tabs;
            boolean tabsChanged = composer.l(tabs);
            boolean sectionChanged = composer.l(titleSection);
            boolean enabled = this.enabled;
            boolean enabledChanged = composer.d(enabled);
            List navItems = this.navItems;
            boolean navItemsChanged = composer.l(navItems);
            State selectedIndexState = this.selectedIndexState;
            boolean selectedChanged = composer.L(selectedIndexState);
            boolean viewModelChanged = composer.l(navViewModel);
            NavHostController navController = this.navController;
            boolean controllerChanged = composer.l(navController);
            remembered = composer.g();
            Object builder;
            // Each of the eight TabRowItemsBuilder arguments has its own change check here. Adding
            // an argument needs a matching check, or an earlier builder holding the old value is
            // reused.
            if ((indexChanged | tabsChanged | sectionChanged | enabledChanged | navItemsChanged | selectedChanged
                    | viewModelChanged | controllerChanged) || remembered == empty) {
                builder = new TabRowItemsBuilder(index, tabs, titleSection, enabled, navItems, navViewModel, navController, selectedIndexState);
                composer.F(builder);
            } else {
                builder = remembered;
            }
            // The list call receives the focus-and-key modifier, the captured listState, the
            // padding built from 2 and 26, the arrangement built from 16 and the current builder.
            LazyDslKt.b(modifier9, this.listState, contentPadding, horizontalArrangement, null, null,
                    false, null, (Function1) builder, composer, 12607872, 360);

            // The closing spacer uses paddingHorizontal, so changing that 26 also changes this
            // spacer.
            SpacerKt.a(composer, SizeKt.f(companion, paddingHorizontal));
        }
        return Unit.a;
    }
}
