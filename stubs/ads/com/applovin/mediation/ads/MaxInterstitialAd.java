/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.mediation.ads;

import android.util.Log;
import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * loadAd reports loaded on the main thread after it has returned, and only then is the ad ready.
 * Shown: reports displayed, then hidden; a shown ad needs a new load.
 */
public class MaxInterstitialAd implements MaxAd {
    protected MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.i("AdStandIn", getClass().getSimpleName() + " shown");
        ready = false;
        AppLovinSdk.post(() -> {
            listener.onAdDisplayed(this);
            shown();
            listener.onAdHidden(this);
        });
    }

    void shown() {
    }
}
