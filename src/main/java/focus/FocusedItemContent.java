/*
 * Wraps a call to PositionFocusedItemInLazyLayout as a two-argument function for the Compose
 * runtime. It forwards the stored offset and content with the Composer taken from the first
 * argument; the second argument and the constructor's changed value go unused.
 */
package focus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.torritro.dixmax.androidtv.ui.components.position.PositionFocusedItemInLazyLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FocusedItemContent implements Function2 {

    public final float offset;
    public final ComposableLambdaImpl content;
    public FocusedItemContent(float offset, ComposableLambdaImpl content, int changed) {
        this.offset = offset;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final Composer $composer = (Composer) o;
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(439);

        // The cast to Function2 throws ClassCastException if content does not implement that
        // interface.
        PositionFocusedItemInLazyLayoutKt.PositionFocusedItemInLazyLayout(
                offset, (Function2) content, $composer, $changed
        );

        return Unit.INSTANCE;
    }
}
