/* Stand-in for the Meta Audience Network SDK, which no registry serves: no network, no real ads. */
package com.facebook.ads;

import android.util.Log;
import android.content.Context;

/** Shown: reports the video completed (the reward), then closed. */
public class RewardedVideoAd implements Ad {
    private LoadAdConfig<RewardedVideoAdListener> config;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadAdConfig<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        this.config = config;
        config.loaded(this);
    }

    public boolean show() {
        Log.i("AdStandIn", "RewardedVideoAd shown");
        LoadAdConfig.post(() -> {
            config.listener.onRewardedVideoCompleted();
            config.listener.onRewardedVideoClosed();
        });
        return true;
    }
}
