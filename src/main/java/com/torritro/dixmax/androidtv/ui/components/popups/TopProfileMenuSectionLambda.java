/*
 * Replays one DropdownMenuItemContent call with the captured label, select and dismiss callbacks,
 * enabled switch and content. Each invoke passes the given Composer and the same flag constant.
 */
package com.torritro.dixmax.androidtv.ui.components.popups;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopProfileMenuSectionLambda implements Function2 {
    public final String label;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final boolean enabled;
    /**
     * Stored as a ComposableLambdaImpl but cast to Function4 when passed on, so it must implement
     * that four-argument form.
     */
    public final ComposableLambdaImpl content;

    public TopProfileMenuSectionLambda(String label, Function1 onSelect, Function0 onDismiss, boolean enabled, ComposableLambdaImpl content, int i) {
        this.label = label;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flag constant never changes between replays. There is no defaults argument here.
        TopProfileMenuKt.DropdownMenuItemContent(this.label, this.onSelect, this.onDismiss, this.enabled, (kotlin.jvm.functions.Function4) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
