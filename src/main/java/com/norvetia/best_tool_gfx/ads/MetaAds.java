/*
 * Loads interstitial, rewarded, banner and native ads through the com.facebook.ads SDK, taking
 * each placement ID from Config.serverData. Interstitial and rewarded loads each create a fresh ad
 * object in a public field and keep a matching readiness flag that callers check before showing.
 * SDK callbacks update that flag and forward events to the one OnAdListener set through
 * setOnAdListener. Each native variant pairs a loader, which requests the ad, with an inflater,
 * which hides a placeholder, inflates an ad layout into a NativeAdLayout, fills in the ad text and
 * registers clickable views.
 */
package com.norvetia.best_tool_gfx.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.config.Config;

import java.util.ArrayList;
import java.util.List;

public class MetaAds {
    /**
     * Replaced by a new instance on every loadInterstitial call, so a reference kept from before a
     * reload points at the old ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * True only from the SDK's load callback until the next dismissal, error or reload.
     */
    public boolean isInterLoaded;
    /**
     * Public so callers can show it directly once isRewardedLoaded is true; each loadRewarded call
     * replaces it.
     */
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Set false at the start of loadRewarded and on error or close, and true on load; a video
     * merely completing leaves it true.
     */
    public boolean isRewardedLoaded;
    /**
     * One listener shared by the interstitial and rewarded callbacks, which call it without a null
     * check, so it must be set before an interstitial is dismissed or a rewarded video completes
     * or closes.
     */
    private OnAdListener mOnAdListener;

    /**
     * onInterDone comes from interstitial dismissal, onAdComplete from a rewarded video played to
     * its end, and onAdClosed from a rewarded video being closed.
     */
    public interface OnAdListener {
        void onInterDone();
        void onAdComplete();
        void onAdClosed();
    }

    /**
     * Starts an asynchronous request for Config.serverData.facebook_interstitial; the result shows
     * up only later, through isInterLoaded.
     */
    public void loadInterstitial(Context mContext) {
        // Cleared before the old instance is replaced, so the flag never reports a ready ad from
        // the object being thrown away.
        isInterLoaded = false;
        interstitialAd = new InterstitialAd(mContext, Config.serverData.facebook_interstitial);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Empty
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The flag drops before the listener runs, so code inside onInterDone already sees
                // no interstitial ready.
                isInterLoaded = false;
                mOnAdListener.onInterDone();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Nothing retries here; another loadInterstitial call is needed to get a new ad.
                isInterLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The only place the interstitial flag becomes true.
                isInterLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Empty
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Empty
            }
        };

        // The listener travels in the load config built for this request, so its callbacks belong
        // to this interstitialAd instance.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Same flow as loadInterstitial, for the rewarded placement in
     * Config.serverData.facebook_rewarded and its own flag.
     */
    public void loadRewarded(Context mContext){
        isRewardedLoaded = false;
        rewardedVideoAd = new RewardedVideoAd(mContext, Config.serverData.facebook_rewarded);
        // Create listeners for the Rewarded Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded Ad failed to load
                isRewardedLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded Ad is loaded and ready to be displayed
                isRewardedLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded Ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Ad impression logged
            }

            // Completion forwards to onAdComplete without clearing isRewardedLoaded; only the
            // close callback clears it.
            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                mOnAdListener.onAdComplete();
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                isRewardedLoaded = false;
                // The flag was cleared on the line above, so a reload started from onAdClosed
                // begins from false.
                mOnAdListener.onAdClosed();
            }
        };

        // Attaches the listener through the load config, as for the interstitial.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
    }

    /**
     * Replaces any earlier listener; one MetaAds instance holds a single listener for both ad
     * kinds.
     */
    public void setOnAdListener(OnAdListener listener) {
        this.mOnAdListener = listener;
    }

    /**
     * Needs both bannerAd and bannerContainer in the activity's layout, since the lookups are used
     * without null checks; the AdView uses the fixed BANNER_HEIGHT_50 size.
     */
    public void loadFacebookBanner(Activity mActivity, Context mContext){
        RelativeLayout mLayoutCustom = mActivity.findViewById(R.id.bannerAd);
        // Instantiate an AdView object.
        AdView adView = new AdView(mContext, Config.serverData.facebook_banner, AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        mActivity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
        // The container was made visible before the request, and no listener is attached, so it
        // stays shown whether or not an ad arrives.
        mLayoutCustom.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * isDialog decides whether later lookups search dialog or mActivity, and dialog is never
     * touched when it is false. On success the ad goes to inflateAdMainAndDialog; on error nothing
     * changes, so the placeholder stays visible.
     */
    public void loadFacebookNativeMainAndDialog(boolean isDialog, Dialog dialog, Activity mActivity, Context mContext){
        // Instantiate a NativeAd object.
        NativeAd nativeAd = new NativeAd(mContext, Config.serverData.facebook_native);
        // The anonymous listener captures isDialog, dialog, mActivity and mContext, so they must
        // still be valid when the load finishes.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd != ad) {
                    // Ignores callbacks for any ad but the one requested here, so only this
                    // instance is inflated.
                    return;
                }
                // Add the Ad view into the ad container.
                inflateAdMainAndDialog(isDialog, dialog,nativeAd, mActivity, mContext);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Initiate a request to load an ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
    /**
     * Expects a loaded nativeAd. Every id below must exist in the dialog or activity that isDialog
     * selects, because each lookup result is used directly.
     */
    public void inflateAdMainAndDialog(boolean isDialog, Dialog dialog, NativeAd nativeAd, Activity mActivity, Context mContext) {
        // Drops any earlier view registration for this ad before it is bound to the newly inflated
        // views at the end.
        nativeAd.unregisterView();
        if (isDialog) {
            // Hides the placeholder that stood in for the ad while it loaded.
            dialog.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
        } else {
            mActivity.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
        }
        NativeAdLayout nativeAdLayout;
        if (isDialog) {
            nativeAdLayout = dialog.findViewById(R.id.facebookNativeLayout);
        } else {
            nativeAdLayout = mActivity.findViewById(R.id.facebookNativeLayout);
        }
        nativeAdLayout.setVisibility(View.VISIBLE);
        // Inflating with nativeAdLayout as parent but attachToRoot false gives the view its layout
        // params and returns the inflated LinearLayout itself; with true it would return the
        // parent and the cast would fail.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.native_meta, nativeAdLayout, false);
        // Each call adds another child, so inflating twice into the same screen leaves two ad
        // views.
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer;
        // Searched from the same root as the NativeAdLayout, which after the addView above also
        // reaches views inside the inflated ad layout.
        if (isDialog) {
            adChoicesContainer =  dialog.findViewById(R.id.ad_choices_container);
        } else {
            adChoicesContainer =  mActivity.findViewById(R.id.ad_choices_container);
        }
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        // Clearing first keeps a single AdOptionsView when the method runs again, and index 0
        // places it ahead of any other children.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        //add click trigger
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are listed as clickable; the body, social
        // context and sponsored label are left out.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the media and icon MediaViews and the clickable views to this ad; the SDK fills
        // the MediaViews, which is why no image is set above.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Same flow as loadFacebookNativeMainAndDialog, scoped to a fragment's root view.
     */
    public void loadFacebookFragment(View view, Context mContext) {
        // Instantiate a NativeAd object.
        NativeAd nativeAd = new NativeAd(mContext, Config.serverData.facebook_native);
        // Same listener as in loadFacebookNativeMainAndDialog, but a loaded ad goes to
        // inflateAdFragment with the fragment's root view.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd != ad) {
                    // Same identity guard: only the ad created in this call is inflated.
                    return;
                }
                // Add the Ad view into the ad container.
                inflateAdFragment(nativeAd, view, mContext);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Initiate a request to load an ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Same steps as inflateAdMainAndDialog, but every lookup goes through view, so that root must
     * hold native_ad_temp, facebookNativeLayout and ad_choices_container.
     */
    public void inflateAdFragment(NativeAd nativeAd, View view, Context mContext) {
        nativeAd.unregisterView();
        view.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
        NativeAdLayout nativeAdLayout = view.findViewById(R.id.facebookNativeLayout);
        nativeAdLayout.setVisibility(View.VISIBLE);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.native_meta, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // As above, clearing first and inserting at index 0 keeps exactly one options view at the
        // front.
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        //add click trigger
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Loader for a second native slot on the same root. It uses the _2 ids, so it can sit beside
     * the slot that loadFacebookFragment fills.
     */
    public void loadFacebookNativeFragment2(View view, Context mContext){
        // Instantiate a NativeAd object.
        NativeAd nativeAd = new NativeAd(mContext, Config.serverData.facebook_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd != ad) {
                    // Same identity guard as the other native loaders.
                    return;
                }
                // Add the Ad view into the ad container.
                inflateAdFragment2(nativeAd, view, mContext);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Initiate a request to load an ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Same steps as inflateAdFragment, but with native_meta_2 and _2 ids throughout, so the second
     * slot's views stay separate from the first.
     */
    public void inflateAdFragment2(NativeAd nativeAd, View view, Context mContext) {
        nativeAd.unregisterView();
        view.findViewById(R.id.native_ad_temp_2).setVisibility(View.GONE);
        NativeAdLayout nativeAdLayout = view.findViewById(R.id.facebookNativeLayout_2);
        nativeAdLayout.setVisibility(View.VISIBLE);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.native_meta_2, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container_2);
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Clearing first keeps a single options view in the second slot's container.
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon_2 = adView.findViewById(R.id.native_ad_icon_2);
        TextView nativeAdTitle_2 = adView.findViewById(R.id.native_ad_title_2);
        MediaView nativeAdMedia_2 = adView.findViewById(R.id.native_ad_media_2);
        TextView nativeAdSocialContext_2 = adView.findViewById(R.id.native_ad_social_context_2);
        TextView nativeAdBody_2 = adView.findViewById(R.id.native_ad_body_2);
        TextView sponsoredLabel_2 = adView.findViewById(R.id.native_ad_sponsored_label_2);
        Button nativeAdCallToAction_2 = adView.findViewById(R.id.native_ad_call_to_action_2);
        // Set the Text.
        nativeAdTitle_2.setText(nativeAd.getAdvertiserName());
        nativeAdBody_2.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext_2.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction_2.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction_2.setText(nativeAd.getAdCallToAction());
        sponsoredLabel_2.setText(nativeAd.getSponsoredTranslation());
        //add click trigger
        List<View> clickableViews_2 = new ArrayList<>();
        clickableViews_2.add(nativeAdTitle_2);
        clickableViews_2.add(nativeAdCallToAction_2);
        // Registers the second slot's views with the same clickable rule as the first: title and
        // call to action only.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia_2, nativeAdIcon_2, clickableViews_2);
    }

}
