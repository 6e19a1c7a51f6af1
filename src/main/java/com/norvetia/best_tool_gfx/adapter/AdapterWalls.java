/*
 * Shows a searchable grid of wallpaper items with native ad rows mixed in, and opens
 * WallpaperActivity when a wallpaper is tapped. Each WallItem picks one of three row kinds from
 * its native flag and the server's Native network setting; onCreateViewHolder and onBindViewHolder
 * apply the same test, so each holder cast matches its row. getFilter swaps in a title-matched
 * subset of webLists as mFilteredList, the list that rows and positions index. The list and image
 * fields are static, so they are shared by every adapter instance and by code outside it. Taps
 * also count toward a server-set interstitial interval.
 */
package com.norvetia.best_tool_gfx.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.activities.WallpaperActivity;
import com.norvetia.best_tool_gfx.ads.InterstitialManager;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.models.WallItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Row kinds are 0 for a wallpaper, 1 for a Facebook native ad and 2 for any other native item.
 */
public class AdapterWalls extends RecyclerView.Adapter {

    /**
     * Set from the tapped item just before WallpaperActivity starts, so they hold the most
     * recently opened wallpaper.
     */
    public static String NAME_IMAGE;
    public static String URL_IMAGE;
    /**
     * Static, so building a new adapter replaces the lists seen by every existing instance.
     */
    public static ArrayList<WallItem> webLists;
    public static ArrayList<WallItem> mFilteredList;
    public Context context;
    public Activity activity;
    /**
     * The click count at which the next interstitial is due. It starts at the server value and
     * moves up by that same value after each showing.
     */
    private int clicksToShowInter;
    private int clicks = 0;

    /**
     * mFilteredList starts as the same list object as webLists, so every row is shown until a
     * filter result replaces it.
     */
    public AdapterWalls(ArrayList<WallItem> webLists, Context context, Activity activity) {
        this.webLists = webLists;
        this.mFilteredList = webLists;
        this.context = context;
        this.activity = activity;
        clicksToShowInter = Config.serverData.clicks_to_show_inter;
    }

    @Override
    public int getItemViewType(int position) {
        if (mFilteredList.get(position).isNative() && Config.serverData.Native.equals("facebook")) {
            return 1;
        } else if (mFilteredList.get(position).isNative()) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type returned here chooses the layout; type 1 needs a NativeAdLayout root,
        // because the holder constructor takes that type.
        if (viewType == 1) {
            // Inflate the layout for the facebook ad banner
            View adLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_native_meta, parent, false);
            return new FacebookNativeAdViewHolder((NativeAdLayout) adLayoutView);
        } else if (viewType == 2) {
            View adLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_native_item, parent, false);
            return new NativeAdViewHolder(adLayoutView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_wallpaper, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The same conditions as getItemViewType pick the branch, so the cast fits the holder made
        // for that row.
        if (mFilteredList.get(i).isNative() && Config.serverData.Native.equals("facebook")) {
            loadFacebookNative((FacebookNativeAdViewHolder) viewHolder);
        } else if (mFilteredList.get(i).isNative()) {
            // Type 2 rows load an ad only when the network is "applovin"; for any other value the
            // row is bound with no ad load.
            if (Config.serverData.Native.equals("applovin"))
                loadApplovinNative((NativeAdViewHolder) viewHolder);
        } else {
            ((ViewHolder) viewHolder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    /**
     * Each call returns a new Filter; results are applied in publishResults, which replaces
     * mFilteredList wholesale.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String string = charSequence.toString();
                ArrayList<WallItem> result;
                // An empty query returns webLists itself rather than a copy, which restores the
                // full list.
                if (string.isEmpty()) {
                    result = webLists;
                } else {
                    String query = string.toLowerCase();
                    ArrayList<WallItem> filteredList = new ArrayList<>();
                    for (WallItem wallItem : webLists) {
                        // Case-insensitive substring match on the title text only.
                        if (wallItem.getTitle().toLowerCase().contains(query)) {
                            filteredList.add(wallItem);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                // The filtered list is new on each non-empty query, so webLists is never modified
                // by filtering.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an ArrayList of
                // WallItem; a full refresh follows since rows may have moved.
                mFilteredList = (ArrayList<WallItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public CardView linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.username);
            image = itemView.findViewById(R.id.imageView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }

        public void bind() {
            // A new InterstitialManager is created and told to load on every bind, and the click
            // handler below uses the one from the latest bind of this holder. Its listener does
            // nothing.
            InterstitialManager inter = new InterstitialManager(activity, context);
            inter.setOnInterListener(() -> {

            });
            inter.loadInter();
            // The adapter position indexes mFilteredList, so with a filter applied it points into
            // the subset rather than into webLists.
            WallItem wallItem = mFilteredList.get(getAdapterPosition());

            title.setText(wallItem.getTitle());

            Glide.with(context).load(wallItem.getImage()).centerCrop().into(image);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ProgressDialog dialog = new ProgressDialog(context);
                    dialog.setMessage("Loading ad...");
                    dialog.show();
                    // Captured at tap time and passed as the "position" extra, which is relative
                    // to the filtered list.
                    final int position = getAdapterPosition();

                    Handler handler = new Handler();
                    // After a fixed 2000 ms delay with the dialog showing, the item is handed to
                    // WallpaperActivity through the static fields and the adapter position read at
                    // the tap, which indexes the filtered list.
                    handler.postDelayed(() -> {

                        URL_IMAGE = wallItem.getImage();
                        NAME_IMAGE = wallItem.getTitle();
                        Intent intent = new Intent(context, WallpaperActivity.class);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                        clicks++;
                        // With the server value at 1, every tap shows the interstitial. Otherwise,
                        // at 3 it shows on clicks 3, 6 and 9 as the threshold goes 3, 6, 9, 12. At
                        // 0 the count, which is at least 1 here, never equals it.
                        if (clicksToShowInter == 1) {
                            inter.showInterstitial();
                            Log.d("TAG_INTER", "show");
                        } else if (clicksToShowInter == clicks) {
                            inter.showInterstitial();
                            clicksToShowInter = clicksToShowInter + Config.serverData.clicks_to_show_inter;
                            Log.d("TAG_INTER", "show");
                        }


                        // The dialog closes only after the activity has started and any
                        // interstitial has been requested.
                        dialog.dismiss();
                    }, 2000);


                }
            });
        }
    }

    /**
     * Builds a MaxNativeAdView from the native_max layout, asks a new loader for an ad into it,
     * and swaps it into the holder's frame once loaded. A new loader is made on each bind of the
     * row.
     */
    private void loadApplovinNative(NativeAdViewHolder holder) {

        // Maps the ad's title, body, advertiser, icon, media and call-to-action assets onto view
        // ids inside R.layout.native_max.
        MaxNativeAdViewBinder maxNativeAdViewBinder = new MaxNativeAdViewBinder.Builder(R.layout.native_max)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        final MaxNativeAdView nativeAdView = new MaxNativeAdView(maxNativeAdViewBinder, activity);
        FrameLayout nativeAdLayout = holder.maxNativeLayout;

        final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(Config.serverData.applovin_native_id, activity);
        nativeAdLoader.loadAd(nativeAdView);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView loadedAdView, final MaxAd nativeAd) {
                super.onNativeAdLoaded(loadedAdView, nativeAd);

                // One AppLovin ad is kept per row. The row's previous one is destroyed before the
                // newest replaces it, so an ad still shown in another row stays.
                if (holder.nativeAdApplovin != null) {
                    nativeAdLoader.destroy(holder.nativeAdApplovin);
                }

                holder.nativeAdApplovin = nativeAd;
                // Clearing the frame first keeps a rebound row from stacking a second ad view on
                // the first.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
                nativeAdLayout.setVisibility(View.VISIBLE);
                holder.maxNativeLayout.setVisibility(View.VISIBLE);
                // The placeholder shows until an ad arrives; on load failure nothing changes, so
                // the placeholder stays.
                holder.nativeTempView.setVisibility(View.GONE);

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {

            }


        });

    }

    /**
     * Holds the AppLovin frame, the placeholder shown until an ad loads, and the ad now shown in
     * the row.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout nativeTempView;
        FrameLayout maxNativeLayout;
        /**
         * Null until the first load for this holder; afterwards it is destroyed when the next ad
         * replaces it.
         */
        MaxAd nativeAdApplovin;

        NativeAdViewHolder(View itemView) {
            super(itemView);

            nativeTempView = itemView.findViewById(R.id.native_ad_temp);
            maxNativeLayout = itemView.findViewById(R.id.applovin_native_layout);
        }
    }

    /**
     * Starts a new Facebook native ad request for the row on each bind, and fills the row only
     * when that request's ad loads. On error the row is left as it was.
     */
    public void loadFacebookNative(FacebookNativeAdViewHolder nativeFacebookViewHolder) {
        NativeAd facebookNativeAd = new NativeAd(context, Config.serverData.facebook_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            // Callbacks for any ad object other than the one this request made are ignored, so a
            // late response cannot fill the row with another ad.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(facebookNativeAd, nativeFacebookViewHolder);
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

        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Fills the Facebook row from the loaded ad's text and assets, then registers the views for
     * clicks and impressions.
     */
    public void inflateAd(NativeAd nativeAd, FacebookNativeAdViewHolder holder) {


        // The holder may be recycled from a row that already showed an ad, so any prior
        // registration is dropped before this ad registers.
        nativeAd.unregisterView();

        holder.facebookNativeLayout.setVisibility(View.VISIBLE);
        holder.nativeTempView.setVisibility(View.GONE);
        // Create native UI using the ad metadata.

        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, holder.nativeAdLayout);
        // Cleared first so a rebound row shows a single ad options view.
        holder.adChoicesContainer.removeAllViews();
        holder.adChoicesContainer.addView(adOptionsView, 0);


        // Set the Text.
        holder.tvAdTitle.setText(nativeAd.getAdvertiserName());
        holder.tvAdBody.setText(nativeAd.getAdBodyText());
        holder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        holder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        holder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
        holder.tvAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; the body and social text are
        // not registered.
        clickableViews.add(holder.tvAdTitle);
        clickableViews.add(holder.btnAdCallToAction);
        nativeAd.registerViewForInteraction(
                holder.nativeAdLayout,
                holder.mvAdMedia,
                holder.ivAdIcon,
                clickableViews);
    }

    /**
     * Looks up the Facebook ad views once, when the holder is created, and keeps them for
     * inflateAd to fill on each bind.
     */
    public class FacebookNativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;
        CardView facebookNativeLayout;
        RelativeLayout nativeTempView;

        /**
         * The root must be the NativeAdLayout itself, which onCreateViewHolder casts from the
         * inflated model_native_meta layout.
         */
        FacebookNativeAdViewHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.nativeAdLayout = nativeAdLayout;
            mvAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
            tvAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
            tvAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
            tvAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
            facebookNativeLayout = nativeAdLayout.findViewById(R.id.facebookNativeLayout);
            nativeTempView = nativeAdLayout.findViewById(R.id.native_ad_temp);
        }
    }
}
