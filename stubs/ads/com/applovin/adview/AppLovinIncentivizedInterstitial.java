/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.adview;

import android.util.Log;
import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

/** Ready once a preload has arrived. Shown: the user's reward is verified, then the ad is hidden; a shown ad needs a new preload. */
public class AppLovinIncentivizedInterstitial {
    private boolean ready;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        AppLovinSdk.post(() -> ready = true);
        AppLovinSdk.received(listener);
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        if (!ready) return;
        ready = false;
        Log.i("AdStandIn", "AppLovinIncentivizedInterstitial shown");
        AppLovinAd ad = new AppLovinAd() {
        };
        AppLovinSdk.post(() -> {
            displayListener.adDisplayed(ad);
            rewardListener.userRewardVerified(ad, Collections.emptyMap());
            displayListener.adHidden(ad);
        });
    }
}
