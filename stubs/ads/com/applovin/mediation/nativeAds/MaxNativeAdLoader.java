/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;

/** loadAd reports the given view loaded, on the main thread after it has returned. */
public class MaxNativeAdLoader {
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        AppLovinSdk.post(() -> listener.onNativeAdLoaded(view, new MaxAd() {
        }));
    }

    public void destroy(MaxAd ad) {
    }
}
