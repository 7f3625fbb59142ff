/*
 * Replays a ScaledContent call with the captured clipped and enabled switches, modifier and
 * content whenever invoke is called with a Composer.
 */
package com.torritro.dixmax.androidtv.ui.components.anim;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaledContentLambda implements Function2 {
    public final boolean clipped;
    public final boolean enabled;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;

    public ScaledContentLambda(boolean clipped, boolean enabled, Modifier modifier, ComposableLambdaImpl content, int i) {
        this.clipped = clipped;
        this.enabled = enabled;
        this.modifier = modifier;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The content is cast to Function2 at this point. Unlike the background replays, no
        // defaults value is passed, so ScaledContent takes exactly these six arguments.
        ScaledContentKt.ScaledContent(this.clipped, this.enabled, this.modifier, (Function2) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
