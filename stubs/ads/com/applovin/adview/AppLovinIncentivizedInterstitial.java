/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.adview;

import android.util.Log;
import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

/** Shown: the user's reward is verified. */
public class AppLovinIncentivizedInterstitial {
    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        AppLovinSdk.received(listener);
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener) {
        Log.i("AdStandIn", "AppLovinIncentivizedInterstitial shown");
        AppLovinAd ad = new AppLovinAd() {
        };
        AppLovinSdk.post(() -> rewardListener.userRewardVerified(ad, Collections.emptyMap()));
    }
}
