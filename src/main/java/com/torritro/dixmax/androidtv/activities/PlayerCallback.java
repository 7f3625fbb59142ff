package com.torritro.dixmax.androidtv.activities;

import kotlin.jvm.functions.Function0;

/**
 * Player callbacks chosen by $r8$classId, all bound to one TVVideoPlayerActivity.
 */
public final class PlayerCallback implements Function0 {
    public final int $r8$classId;
    public final TVVideoPlayerActivity activity;

    public PlayerCallback(TVVideoPlayerActivity tVVideoPlayerActivity, int n) {
        this.$r8$classId = n;
        this.activity = tVVideoPlayerActivity;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 select a specific lambda; any other value, negatives included, falls through
        // to lambda$18.
        switch (this.$r8$classId) {
            case 0: {
                return TVVideoPlayerActivity$nextEpisode$1.onRetryLinkLoad$lambda$7(this.activity);
            }
            case 1: {
                return TVVideoPlayerActivity$nextEpisode$1.onRetryLinkLoad$lambda$14(this.activity);
            }
            case 2: {
                return TVVideoPlayerActivity$scopeStart$1.onRetryLinkLoad$lambda$17(this.activity);
            }
        }
        return TVVideoPlayerActivity$scopeStart$1.onRetryLinkLoad$lambda$18(this.activity);
    }
}
