/* Stand-in for the Meta Audience Network SDK, which no registry serves: no network, no real ads. */
package com.facebook.ads;

import android.util.Log;
import android.content.Context;

/** Shown: reports displayed, then dismissed. */
public class InterstitialAd implements Ad {
    private LoadAdConfig<InterstitialAdListener> config;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        this.config = config;
        config.loaded(this);
    }

    public boolean show() {
        Log.i("AdStandIn", "InterstitialAd shown");
        LoadAdConfig.post(() -> {
            config.listener.onInterstitialDisplayed(this);
            config.listener.onInterstitialDismissed(this);
        });
        return true;
    }
}
