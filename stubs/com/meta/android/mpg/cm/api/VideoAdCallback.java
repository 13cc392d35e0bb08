/*
 * Stand-in for the MetaAd ad SDK's reward-video events.
 */
package com.meta.android.mpg.cm.api;

public interface VideoAdCallback {
    void onVideoShow();
    void onVideoShowSkip();
    void onVideoShowFail(String message);
    void onVideoReward();
    void onVideoClose(boolean success);
    void onVideoClick();
}
