/*
 * Zero-argument callback bound to a TVVideoPlayerActivity. invoke runs one of four helpers with
 * that activity, chosen by the $r8$classId given at construction, and always returns Unit.
 */
package com.torritro.dixmax.androidtv.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerCallback implements Function0 {
    public final int $r8$classId;
    public final TVVideoPlayerActivity activity;

    public PlayerCallback(TVVideoPlayerActivity tVVideoPlayerActivity, int n) {
        this.$r8$classId = n;
        this.activity = tVVideoPlayerActivity;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 select a specific callback; any other value, negatives included, falls through
        // to the last one.
        switch (this.$r8$classId) {
            // Ids 0 and 1 call the two NextEpisodeTask.Companion helpers; the remaining cases call
            // the ScopeStartKt helpers instead.
            case 0:
                NextEpisodeTask.Companion.showNoPreviousEpisode(this.activity);
                break;
            case 1:
                NextEpisodeTask.Companion.showNoNextEpisode(this.activity);
                break;
            case 2:
                ScopeStartKt.showFirstErrorMessage(this.activity);
                break;
            default:
                ScopeStartKt.showSecondErrorMessage(this.activity);
        }
        return Unit.INSTANCE;
    }
}
