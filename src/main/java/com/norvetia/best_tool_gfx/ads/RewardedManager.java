/*
 * Loads and shows a rewarded ad from the network named by Config.serverData.Rewarded and reports
 * the outcome through a RewardedListener. The MetaAds path checks its public ready flag before
 * showing, while the MaxAds path uses the boolean each show call returns. After a completed or
 * closed ad, both paths load the next ad before notifying the listener. setRewardedListener must
 * come before showRewarded, because failures and completions call the listener without a null
 * check.
 */
package com.norvetia.best_tool_gfx.ads;

import android.app.Activity;
import android.content.Context;

import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.util.InternetChecker;

public class RewardedManager {

    public interface RewardedListener {
        void onRewardedCompleted();

        void onAdClosed();

        void onRewardedFailed();

    }

    private RewardedListener mRewardedListener;

    private final Activity activity;
    private final Context context;

    private final MetaAds adFan;
    private final MaxAds adMax;

    public RewardedManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        adFan = new MetaAds();
        adMax = new MaxAds();
    }


    /**
     * Config.serverData.max picks between the two MaxAds loading methods, and showApplovinRewarded
     * makes the same choice, so load and show stay paired.
     */
    public void loadApplovinRewarded() {
        if (Config.serverData.max)
            adMax.loadRewarded(activity);
        else
            adMax.loadApplovinFullReward(activity);
    }

    public void loadFacebookRewarded() {
        adFan.loadRewarded(context);
    }

    /**
     * With no ad ready, the listener gets onRewardedFailed at once and nothing is shown.
     */
    public void showFacebookRewarded() {
        if (adFan.isRewardedLoaded) {
            adFan.rewardedVideoAd.show();
            // Installed on this manager's own MetaAds, replacing any listener set there before.
            adFan.setOnAdListener(new MetaAds.OnAdListener() {
                @Override
                public void onInterDone() {
                }

                @Override
                public void onAdComplete() {
                    // Reloading first replaces adFan.rewardedVideoAd and clears its ready flag
                    // before the caller reacts.
                    loadFacebookRewarded();
                    mRewardedListener.onRewardedCompleted();
                }

                @Override
                public void onAdClosed() {
                    loadFacebookRewarded();
                    mRewardedListener.onAdClosed();
                }
            });
        } else {
            mRewardedListener.onRewardedFailed();
        }
    }

    /**
     * A false result from either show call reports failure at once, and the listener below is
     * installed in both cases.
     */
    public void showApplovinRewarded() {
        if (Config.serverData.max) {
            if (!adMax.showRewarded()) {
                mRewardedListener.onRewardedFailed();
            }
        } else {
            if (!adMax.showApplovinFullReward(activity)) {
                mRewardedListener.onRewardedFailed();
            }
        }
        adMax.setOnAdListener(new MaxAds.OnAdListener() {
            @Override
            public void onAdComplete() {
                loadApplovinRewarded();
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdClosed() {
                loadApplovinRewarded();
                mRewardedListener.onAdClosed();
            }

            @Override
            public void onAdFailed() {
                mRewardedListener.onRewardedFailed();
            }
        });
    }

    public void setRewardedListener(RewardedListener listener) {
        this.mRewardedListener = listener;
    }

    /**
     * "none" and any unmatched value load nothing, since the switch has no default branch.
     */
    public void loadRewarded() {
        switch (Config.serverData.Rewarded) {
            case "facebook":
                loadFacebookRewarded();
                break;
            case "applovin":
                loadApplovinRewarded();
                break;
            case "none":
                break;
        }
    }


    /**
     * Without a network only the no-internet dialog appears and the listener gets no callback;
     * with one, "none" or an unknown setting leads to onRewardedFailed.
     */
    public void showRewarded() {
        InternetChecker checker = new InternetChecker(context);
        if (checker.isNetworkAvailable()) {
            switch (Config.serverData.Rewarded) {
                case "facebook":
                    showFacebookRewarded();
                    break;
                case "applovin":
                    showApplovinRewarded();
                    break;
                default:
                    mRewardedListener.onRewardedFailed();
                    break;
            }
        } else {
            checker.showNoInternetDialog();
        }
    }

}
