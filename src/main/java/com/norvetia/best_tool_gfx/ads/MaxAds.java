/*
 * Wraps the AppLovin SDK for two families of ads: MAX mediation interstitial, rewarded, banner and
 * native ads, and direct-SDK full-screen, rewarded and banner ads. Each full-screen format pairs a
 * load method, which starts an asynchronous request, with a show method that returns false when
 * nothing is ready so the caller can carry on. Ad events go to the one OnAdListener stored by
 * setOnAdListener, which the callbacks call without a null check, so it must be set before an ad
 * is shown. applovinFull, applovinFullAd and applovinFullReward are static and shared by every
 * instance, while the MAX ad objects and native ads belong to one instance.
 */
package com.norvetia.best_tool_gfx.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.config.Config;

import java.util.Map;

public class MaxAds {
    /**
     * Created by loadApplovinFull; being static, the latest call from any instance replaces it,
     * together with its close listener.
     */
    private static AppLovinInterstitialAdDialog applovinFull;
    /**
     * Direct-SDK rewarded ad, recreated by each loadApplovinFullReward call and shared across
     * instances.
     */
    public static AppLovinIncentivizedInterstitial applovinFullReward;
    /**
     * Null until loadInterstitial runs on this instance; showInterstitial dereferences it without
     * a check.
     */
    private MaxInterstitialAd maxInterstitialAd;

    /**
     * Set by loadRewarded; showRewarded needs it non-null.
     */
    private MaxRewardedAd maxRewardedAd;

    /**
     * Native ad last placed in the first slot by loadApplovinNativeMainAndDialog or
     * loadApplovinNativeFragment, kept so that the next load can destroy it.
     */
    private MaxAd nativeAdApplovin;
    /**
     * Same role for the second slot, used only by loadApplovinNativeFragment2.
     */
    private MaxAd nativeAdApplovin_2;

    /**
     * Set only by the adReceived callback in loadApplovinFull, so it stays null until the first
     * load succeeds.
     */
    public static AppLovinAd applovinFullAd;
    /**
     * Single receiver for every ad event from this instance; each setOnAdListener call replaces
     * it.
     */
    private OnAdListener mOnAdListener;

    /**
     * Shows only once the dialog was created and adReceived has filled applovinFullAd, so a false
     * return lets the caller go on at once.
     */
    public boolean showApplovinFull() {
        if (applovinFull != null && applovinFullAd != null) {
            AppLovinAdDisplayListener adsDisplayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {

                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    mOnAdListener.onAdClosed();
                }
            };
            // Replaces the listener set in loadApplovinFull, so the close goes to this instance's
            // listener.
            applovinFull.setAdDisplayListener(adsDisplayListener);
            applovinFull.showAndRender(applovinFullAd);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loading is asynchronous. The ad lands in the static applovinFullAd when it arrives. A failed
     * load is ignored, so applovinFullAd keeps whatever ad it held before.
     */
    public void loadApplovinFull(Activity activity) {
        AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
                new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        applovinFullAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                    }
                });

        // The dialog is created at once, not when the ad arrives, which is why showApplovinFull
        // also checks applovinFullAd before showing.
        applovinFull = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);

        applovinFull.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {
                mOnAdListener.onAdClosed();

            }
        });
    }

    public boolean showInterstitial() {
        // isReady guards against showing before the asynchronous load has finished or after it
        // failed; false leaves the next step to the caller.
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            return true;
        } else {
            return false;
        }
    }

    public void loadInterstitial(Activity activity) {
        // A new MaxInterstitialAd with the server-supplied unit id replaces any earlier one held
        // by this instance, so each load attaches a fresh listener.
        maxInterstitialAd = new MaxInterstitialAd(Config.serverData.applovin_interstitial_id, activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mOnAdListener.onAdClosed();
            }

            // A display failure is reported as a close, so the caller resumes the same way as
            // after a normal dismissal; loadRewarded reports it as onAdFailed instead.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mOnAdListener.onAdClosed();
            }
        });

        // Load failures are ignored, so isReady stays false and showInterstitial returns false.
        maxInterstitialAd.loadAd();
    }

    /**
     * True only when a loaded ad is shown. onAdComplete fires only on a verified reward, and
     * onAdClosed when the ad is hidden, rewarded or not.
     */
    public boolean showApplovinFullReward(Activity activity) {
        // The null check covers a show before any loadApplovinFullReward call.
        if (applovinFullReward != null && applovinFullReward.isAdReadyToDisplay()) {
            applovinFullReward.show(activity, new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                    mOnAdListener.onAdComplete();
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                }
            }, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {

                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    mOnAdListener.onAdClosed();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void loadApplovinFullReward(Activity activity) {
        // Replaces the shared static instance, so a show on any MaxAds instance uses the newest
        // one.
        applovinFullReward = AppLovinIncentivizedInterstitial.create(activity);
        applovinFullReward.preload(new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
            }

            @Override
            public void failedToReceiveAd(int i) {
                // A single retry: the second preload passes no listener, so a second failure is
                // not retried again.
                applovinFullReward.preload(null);
            }
        });
    }

    public boolean showRewarded() {
        // Needs loadRewarded to have run on this instance first, or maxRewardedAd is null.
        if (maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
            return true;
        } else {
            return false;
        }
    }

    public void loadRewarded(Activity activity) {
        // getInstance is used rather than a constructor, and setListener below replaces the
        // listener on the object it returns.
        maxRewardedAd = MaxRewardedAd.getInstance(Config.serverData.applovin_rewarded_id, activity);
        maxRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Fires for every hidden ad, rewarded or not, so a full view reports both
                // onAdComplete and onAdClosed.
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Unlike the interstitial, a display failure here reports onAdFailed, so a caller
                // of the rewarded path must handle it apart from a close.
                mOnAdListener.onAdFailed();
            }

            // Only onUserRewarded reports onAdComplete, so one view reports completion once.
            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                mOnAdListener.onAdComplete();
            }
        });

        // Asynchronous; a failed load leaves isReady false, so showRewarded returns false.
        maxRewardedAd.loadAd();
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        mOnAdListener = onAdListener;
    }


    /**
     * onAdComplete marks an earned reward; onAdClosed marks a hidden full-screen ad, and for the
     * MAX interstitial also a failed display; onAdFailed marks a failed rewarded display.
     */
    public interface OnAdListener {
        void onAdComplete();
        void onAdClosed();
        void onAdFailed();
    }

    public void loadApplovinBanner(Activity activity) {
        // The activity's layout must hold bannerAd and bannerContainer; the container is made
        // visible before the load result is known.
        RelativeLayout bannerAd = activity.findViewById(R.id.bannerAd);
        // With max set, a MAX banner takes the banner_height dimension as its height; otherwise a
        // direct-SDK view is sized LEADER on tablets and BANNER elsewhere.
        if (Config.serverData.max) {
            MaxAdView adView = new MaxAdView(Config.serverData.applovin_banner_id, activity);
            int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
            bannerAd.addView(adView);
            // The ad view starts loading only after it is attached to bannerAd.
            adView.loadAd();
        } else {
            AppLovinAdSize adaptiveSize = AppLovinSdkUtils.isTablet(activity) ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER;
            AppLovinAdView adView = new AppLovinAdView(adaptiveSize, activity);
            activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
            bannerAd.addView(adView);
            adView.loadNextAd();
        }
    }

    /**
     * isDialog decides whether the slot and the native_ad_temp view are looked up in the dialog d
     * or in the activity; d is only read when isDialog is true.
     */
    public void loadApplovinNativeMainAndDialog(boolean isDialog, Dialog d, Activity activity) {
        FrameLayout native_layout = isDialog ? d.findViewById(R.id.applovin_native_layout) : activity.findViewById(R.id.applovin_native_layout);
        // Maps the native_max layout's views to the ad's title, body, advertiser, icon, media and
        // call-to-action parts.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_max)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(Config.serverData.applovin_native_id, activity);
        // Loading is asynchronous; the result is delivered to the listener set just below.
        nativeAdLoader.loadAd(nativeAdView);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView loadedAdView, MaxAd ad) {
                super.onNativeAdLoaded(loadedAdView, ad);
                // The ad held in this slot is destroyed before the new one replaces it, so the
                // slot keeps one live native ad.
                if (nativeAdApplovin != null) nativeAdLoader.destroy(nativeAdApplovin);
                nativeAdApplovin = ad;

                // Clears the slot first so a reload does not stack views, then shows the ad and
                // hides the native_ad_temp view.
                native_layout.removeAllViews();
                native_layout.addView(nativeAdView);
                native_layout.setVisibility(View.VISIBLE);
                if (isDialog) d.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
                else activity.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
    }

    /**
     * Same flow as loadApplovinNativeMainAndDialog, but views are looked up in a fragment's root
     * view; both methods share nativeAdApplovin, so a load here destroys the ad the other method
     * last placed in this instance.
     */
    public void loadApplovinNativeFragment(View view, Activity activity) {
        FrameLayout native_layout = view.findViewById(R.id.applovin_native_layout);
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_max)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(Config.serverData.applovin_native_id, activity);
        nativeAdLoader.loadAd(nativeAdView);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView loadedAdView, MaxAd ad) {
                super.onNativeAdLoaded(loadedAdView, ad);
                if (nativeAdApplovin != null) nativeAdLoader.destroy(nativeAdApplovin);
                nativeAdApplovin = ad;

                native_layout.removeAllViews();
                native_layout.addView(nativeAdView);
                native_layout.setVisibility(View.VISIBLE);
                view.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
    }

    /**
     * Second native slot with its own _2 layout and view ids and its own nativeAdApplovin_2, so it
     * loads beside the first slot without destroying that slot's ad.
     */
    public void loadApplovinNativeFragment2(View view, Activity activity) {
        FrameLayout native_layout = view.findViewById(R.id.applovin_native_layout_2);
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_max_2)
                .setTitleTextViewId(R.id.title_text_view_2)
                .setBodyTextViewId(R.id.body_text_view_2)
                .setAdvertiserTextViewId(R.id.advertiser_textView_2)
                .setIconImageViewId(R.id.icon_image_view_2)
                .setMediaContentViewGroupId(R.id.media_view_container_2)
                .setCallToActionButtonId(R.id.cta_button_2)
                .build();

        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(Config.serverData.applovin_native_id, activity);
        nativeAdLoader.loadAd(nativeAdView);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView loadedAdView, MaxAd ad) {
                super.onNativeAdLoaded(loadedAdView, ad);
                if (nativeAdApplovin_2 != null) nativeAdLoader.destroy(nativeAdApplovin_2);
                nativeAdApplovin_2 = ad;

                native_layout.removeAllViews();
                native_layout.addView(nativeAdView);
                native_layout.setVisibility(View.VISIBLE);
                // Hides native_ad_temp_2, the second slot's counterpart of native_ad_temp, once
                // its ad is in place.
                view.findViewById(R.id.native_ad_temp_2).setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
    }
}
