/*
 * Turns a fixed position into a MovieListMark and hands that mark to the selection callback. Each
 * instance is bound to one position, so one instance can be created per menu entry.
 */
package com.torritro.dixmax.androidtv.ui.components.popups;

import com.torritro.dixmax.androidtv.core.api.MovieListMark;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MovieListMarkLambda implements Function0 {
    public final int markIndex;
    public final Function1 onMarkSelected;

    public MovieListMarkLambda(Function1 onMarkSelected, int markIndex) {
        this.markIndex = markIndex;
        this.onMarkSelected = onMarkSelected;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The mapping is 0 to Following, 1 to Favorite and 2 to Pending. Every other value,
        // including negatives, maps to Watched, so 3 and 99 both report Watched.
        switch (this.markIndex) {
            case 0:
                this.onMarkSelected.invoke(MovieListMark.Following.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onMarkSelected.invoke(MovieListMark.Favorite.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onMarkSelected.invoke(MovieListMark.Pending.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.onMarkSelected.invoke(MovieListMark.Watched.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
