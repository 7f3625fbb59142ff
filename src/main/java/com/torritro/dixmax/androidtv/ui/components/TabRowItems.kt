package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusChangedModifierKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.tv.material3.TabKt
import androidx.tv.material3.TabRowScope
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.navigation.NavigationRoutes

/**
 * TabRowItems is the content of a tab row.
 * It implements Kotlin's Function3 interface and creates a tab item for each tab in the tabs parameter.
 *
 * @param tabs The list of pairs of NavigationRoutes and their labels.
 * @param selectedSection The index of the selected section.
 * @param navViewModel The navViewModel parameter is a NavViewModel.
 * @param focusRequesters One FocusRequester per tab.
 * @param focusRequester The focusRequester used by the key handler.
 * @param isContentInFocus Whether the content below the tab row is in focus.
 */
class TabRowItems(
    private val tabs: List<Pair<NavigationRoutes, String>>,
    private val selectedSection: MutableState<Int>,
    private val navViewModel: NavViewModel,
    private val focusRequesters: List<FocusRequester>,
    private val focusRequester: FocusRequester,
    private val isContentInFocus: MutableState<Boolean>
) : Function3<TabRowScope, Composer, Int, Unit> {
    /**
     * The invoke function creates a tab item for each tab in the tabs parameter.
     * Each tab gets a key handler, a focus listener and its own focus requester,
     * and its background depends on whether the tab is selected.
     *
     * @param tabRowScope The tabRowScope parameter is a TabRowScope.
     * @param composer The composer parameter is a Composer.
     * @param changed The change flags passed by the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(tabRowScope: TabRowScope, composer: Composer, changed: Int) {
        // An empty tabs list emits no tabs and reads no focus requester.
        val iterator = tabs.iterator()
        var index = 0

        while (iterator.hasNext()) {
            val (route, label) = iterator.next()
            // Pairs with composer.I at the end of this iteration. Both must run once per tab so
            // each tab's stored values stay with its own index.
            composer.q(-901528344, index)

            var isSelectedValue = composer.g()
            if (isSelectedValue === Composer.Companion.a) {
                // The initial selection is read from selectedSection only when the state is first
                // created; later passes keep the stored state.
                isSelectedValue = SnapshotStateKt.g(index == selectedSection.value)
                composer.F(isSelectedValue)
            }
            val isSelected = isSelectedValue as MutableState<Boolean>
            val isLast = (index == tabs.size - 1)

            val baseModifier = SizeKt.f(ClipKt.a(Modifier, RoundedCornerShapeKt.a), 40f)

            val backgroundModifier = if (isSelected.value) {
                BackgroundKt.b(Modifier, Color.e, RectangleShapeKt.a)
            } else {
                BackgroundKt.b(Modifier, Color.h, RectangleShapeKt.a)
            }

            val layoutModifier = baseModifier
                .b0(backgroundModifier)
                .let {
                    if (isLast) SizeKt.s(it, 40f) else PaddingKt.h(it, 15f, 0.0f, 2)
                }

            val keyHandlerChanged = composer.L(selectedSection)
            var keyHandler = composer.g()
            // Rebuilt only when selectedSection changes or nothing is stored yet; otherwise the
            // stored handler is reused across passes.
            if (keyHandlerChanged || keyHandler === Composer.Companion.a) {
                keyHandler = TopNavigationKeyHandler(focusRequester, selectedSection)
                composer.F(keyHandler)
            }

            val modifier = KeyInputModifierKt.a(layoutModifier, keyHandler as Function1<KeyEvent, Boolean>)

            // The listener is rebuilt when any of these four inputs changes. isContentInFocus and
            // isSelected are passed to it but do not trigger a rebuild.
            val focusListenerChanged = composer.l(navViewModel) or composer.i(index) or
                composer.L(route) or composer.L(selectedSection)
            var focusListener = composer.g()
            if (focusListenerChanged || focusListener === Composer.Companion.a) {
                focusListener = TabFocusListener(
                    navViewModel,
                    index,
                    isContentInFocus,
                    route,
                    isSelected,
                    selectedSection
                )
                composer.F(focusListener)
            }

            // focusRequesters must have at least as many entries as tabs; a shorter list throws
            // IndexOutOfBoundsException here.
            val focusModifier = FocusRequesterModifierKt.a(
                FocusChangedModifierKt.a(modifier, focusListener as Function1<FocusState, Unit>),
                focusRequesters[index]
            )

            val selected = isSelected.value

            var onFocus = composer.g()
            // Depends on no inputs, so it is created once and never replaced.
            if (onFocus === Composer.Companion.a) {
                onFocus = androidx.activity.q(1)
                composer.F(onFocus)
            }

            val onClickChanged = composer.l(navViewModel) or composer.L(route)
            var onClick = composer.g()
            if (onClickChanged || onClick === Composer.Companion.a) {
                onClick = androidx.compose.runtime.d_2(navViewModel, 6, route)
                composer.F(onClick)
            }

            val composableAction = ComposableLambdaKt.c(
                -392734190,
                TabContent(isLast, isSelected, label),
                composer
            )

            // Infix and/or evaluate left to right, so the flags keep bits 1 to 3 of changed and
            // add fixed bits. For example, changed = 5 gives 4 or 0x6000180 = 0x6000184.
            TabKt.a(
                tabRowScope,
                selected,
                onFocus as Function0<Unit>,
                focusModifier,
                onClick as Function0<Unit>,
                false,
                null,
                null,
                composableAction,
                composer,
                changed and 0xe or 0x6000180,
                112
            )

            composer.I()
            index++
        }
    }
}
