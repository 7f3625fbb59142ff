/*
 * Adapts VideoBackgroundPlayer to a two-argument function that the Compose runtime can call to
 * compose it. invoke casts the first argument to the Composer, ignores the second, and forwards
 * the five stored values, so every call reuses the same title, subtitle, state and callbacks. Each
 * mode takes an identical path.
 */
package background;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.torritro.dixmax.androidtv.ui.components.video.VideoBackgroundPlayerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VideoBackgroundContent implements Function2 {

    /**
     * Chooses the switch branch in invoke, but both branches make the same call, so any value
     * behaves alike.
     */
    public final int mode;
    public final String title;
    public final String subtitle;
    public final MutableState state;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public VideoBackgroundContent(String title, String subtitle,
                                  MutableState state,
                                  Function0 onPrimary,
                                  Function0 onSecondary, int $changed, int mode1
    ) {
        this.mode=mode1;
        this.title = title;
        this.subtitle = subtitle;
        this.state = state;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch(mode) {
            case 0:
                Composer composer = (Composer) o;
                // The change flags always come from the constant 3073, not from the constructor's
                // $changed argument, which is never stored.
                int image = RecomposeScopeImplKt.updateChangedFlags(3073);
                VideoBackgroundPlayerKt.VideoBackgroundPlayer(
                        title, subtitle, state, onPrimary, onSecondary, composer, image, 0
                );
                break;
            default:
                Composer $composer = (Composer) o;
                int $changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                VideoBackgroundPlayerKt.VideoBackgroundPlayer(
                        title, subtitle, state, onPrimary, onSecondary, $composer, $changed, 0
                );
                break;
        }

        return Unit.INSTANCE;
    }
}
