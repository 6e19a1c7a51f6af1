/*
 * Routes interstitial loads and shows to MetaAds or MaxAds according to
 * Config.serverData.Interstitial, and reports the end of each show attempt through one
 * OnInterListener. setOnInterListener must be called before showInterstitial. The show paths call
 * onInterDismissed with no null check, either at once when no ad is ready or from the network's
 * close callback. After a close, loadInter starts the next ad, so a caller only has to load once
 * up front.
 */
package com.norvetia.best_tool_gfx.ads;

import android.app.Activity;
import android.content.Context;

import com.norvetia.best_tool_gfx.config.Config;

public class InterstitialManager {

    private OnInterListener mOnInterListener;

    private final Activity activity;
    private final Context context;
    private final MaxAds adMax;
    private final MetaAds adFan;

    public InterstitialManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.adMax = new MaxAds();
        this.adFan = new MetaAds();
    }

    public void loadFacebookInter() {
        adFan.loadInterstitial(context);
    }

    public void loadApplovinInter() {
        // The max flag picks a MAX mediation interstitial or a direct AppLovin full-screen ad;
        // showApplovinInter tests the same flag, so it must not change between load and show.
        if (Config.serverData.max) adMax.loadInterstitial(activity);
        else adMax.loadApplovinFull(activity);
    }

    public void showApplovinInter() {
        // The listener is attached right before showing because MaxAds sends a close to whichever
        // listener it holds at that moment.
        adMax.setOnAdListener(new MaxAds.OnAdListener() {
            @Override
            public void onAdComplete() {
            }

            @Override
            public void onAdClosed() {
                loadInter();
                mOnInterListener.onInterDismissed();
            }

            @Override
            public void onAdFailed() {
            }
        });

        if (Config.serverData.max) {
            // False means nothing was loaded, so the caller is released at once instead of waiting
            // for a close that will not come.
            if (!adMax.showInterstitial()) mOnInterListener.onInterDismissed();
        } else {
            if (!adMax.showApplovinFull()) mOnInterListener.onInterDismissed();
        }
    }

    public void showFacebookInter() {
        adFan.setOnAdListener(new MetaAds.OnAdListener() {
            @Override
            public void onAdComplete() {
            }

            @Override
            public void onInterDone() {
                loadInter();
                mOnInterListener.onInterDismissed();
            }

            @Override
            public void onAdClosed() {
            }
        });

        // With no loaded ad the caller is released at once, as in the AppLovin path.
        if (adFan.isInterLoaded) adFan.interstitialAd.show();
        else mOnInterListener.onInterDismissed();
    }

    public void setOnInterListener(OnInterListener onInterListener) {
        mOnInterListener = onInterListener;
    }

    public interface OnInterListener {
        void onInterDismissed();
    }

    public void loadInter() {
        switch (Config.serverData.Interstitial) {
            case "facebook":
                loadFacebookInter();
                break;
            case "applovin":
                loadApplovinInter();
                break;
            default:
                break;
        }
    }

    public void showInterstitial() {
        switch (Config.serverData.Interstitial) {
            case "facebook":
                showFacebookInter();
                break;
            case "applovin":
                showApplovinInter();
                break;
            default:
                mOnInterListener.onInterDismissed();
                break;
        }
    }
}
