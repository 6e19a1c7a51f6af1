/*
 * Shows a searchable list of SkinItem rows, mixing ordinary and locked skins with native ad slots
 * that are filled from Facebook Audience Network or AppLovin MAX, depending on
 * Config.serverData.Native. getItemViewType and onBindViewHolder run the same checks in the same
 * order, so each holder built for a type is cast back to that same type when it is bound. The
 * lists live in static fields, so every adapter instance shares them: the constructor points both
 * lists at the caller's list, the Filter swaps mFilteredList for a name-matched subset, and each
 * holder reads its row from mFilteredList. Taps on skin rows go, as an adapter position, to the
 * ClickListener passed to setClicksToShowInter, which has to be set before any skin row is tapped.
 */
package com.norvetia.best_tool_gfx.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.models.SkinItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterSkin extends RecyclerView.Adapter {

    // View types; regular skin items use the default type 0
    private static final int CODE_NATIVE_FACEBOOK = 1;
    private static final int CODE_NATIVE_APPLOVIN = 2;
    private static final int CODE_ITEM_LOCK = 3;

    /**
     * Static, so creating a second adapter replaces the list that an earlier instance reads from
     * as well.
     */
    public static ArrayList<SkinItem> mFilteredList;
    public Context context;
    public Activity activity;
    public static String urlImage, nameImage;
    public static ArrayList<SkinItem> webLists;
    private ClickListener clickListener;


    /**
     * Both static fields end up holding the very same list object. Until a non-empty query is
     * filtered, changes to the caller's list therefore show up in the visible rows.
     */
    public AdapterSkin(ArrayList<SkinItem> webLists, Context context, Activity activity) {
        AdapterSkin.webLists = webLists;
        AdapterSkin.mFilteredList = webLists;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The native check comes before the locked check, so an item that is both native and
        // locked is shown as an ad. Any Native setting other than "facebook", for example
        // "applovin", gives type 2 for native items.
        if (mFilteredList.get(position).isNative() && Config.serverData.Native.equals("facebook")) {
            return CODE_NATIVE_FACEBOOK;
        } else if (mFilteredList.get(position).isNative()) {
            return CODE_NATIVE_APPLOVIN;
        } else if (mFilteredList.get(position).isLocked()) {
            return CODE_ITEM_LOCK;
        } else return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CODE_NATIVE_FACEBOOK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_native_meta, parent, false);
            return new FacebookNativeAdViewHolder((NativeAdLayout) view);
        } else if (viewType == CODE_NATIVE_APPLOVIN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_native_item, parent, false);
            return new NativeAdViewHolder(view);
        } else if (viewType == CODE_ITEM_LOCK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_skin_locked, parent, false);
            return new LockedViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_skin, parent, false);
            return new ViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every bind starts a new ad request, so a native row that scrolls back into view loads
        // again. A native row whose setting is neither "facebook" nor "applovin" still gets a
        // NativeAdViewHolder but is left exactly as its layout was inflated.
        if (mFilteredList.get(position).isNative() && Config.serverData.Native.equals("facebook")) {
            loadFacebookNative((FacebookNativeAdViewHolder) holder);
        } else if (mFilteredList.get(position).isNative()) {
            if (Config.serverData.Native.equals("applovin")) {
                loadApplovinNative((NativeAdViewHolder) holder);
            }
        } else if (mFilteredList.get(position).isLocked()) {
            ((LockedViewHolder) holder).bind();
        } else {
            ((ViewHolder) holder).bind();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<SkinItem> result;
                // An empty query hands back webLists itself rather than a copy, so publishing it
                // makes mFilteredList and webLists the same object again.
                if (charString.isEmpty()) {
                    result = webLists;
                } else {
                    ArrayList<SkinItem> filteredList = new ArrayList<>();
                    for (SkinItem data : webLists) {
                        // Matching is a case-insensitive substring test on the full name,
                        // including any ".png" that the rows strip for display. For example, "DRA"
                        // matches "dragon.png", and "png" matches every name that contains it.
                        if (data.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(data);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                // mFilteredList is left alone on this worker thread; publishResults swaps it in
                // on the UI thread, together with the notify.
                filterResults.values = result;
                return filterResults;

            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList in values.
                mFilteredList = (ArrayList<SkinItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holder for locked skins. It is bound like ViewHolder, but uses the model_skin_locked layout
     * and has a LinearLayout as its click target.
     */
    public class LockedViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView txt_title;
        public LinearLayout cd_klik;

        public LockedViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.imageView);
            this.txt_title = view.findViewById(R.id.txt_title);
            this.cd_klik = view.findViewById(R.id.cd_klik2);
        }

        public void bind() {

            // replace removes every ".png" in the name, so "fire.png" is shown as "fire".
            final String title = AdapterSkin.mFilteredList.get(getAdapterPosition()).getName().replace(".png", "");
            txt_title.setText(title);

            // The install field is what Glide loads into the thumbnail here.
            final String img_temp = AdapterSkin.mFilteredList.get(getAdapterPosition()).getInstall();

            Glide.with(context).load(img_temp).centerCrop().into(image);

            // The position is read when the tap happens, not when the row is bound, so after
            // filtering it still indexes the current mFilteredList.
            cd_klik.setOnClickListener(view -> clickListener.onClickListener(getAdapterPosition()));

        }

    }

    /**
     * Holder for ordinary skins. The only differences from LockedViewHolder are its layout and its
     * RelativeLayout click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView txt_title;
        public RelativeLayout cd_klik;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.imageView);
            this.txt_title = view.findViewById(R.id.txt_title);
            this.cd_klik = view.findViewById(R.id.cd_klik2);
        }

        public void bind() {
            final String title = AdapterSkin.mFilteredList.get(getAdapterPosition()).getName().replace(".png", "");
            txt_title.setText(title);

            final String img_temp = AdapterSkin.mFilteredList.get(getAdapterPosition()).getInstall();

            Glide.with(context).load(img_temp).centerCrop().into(image);

            cd_klik.setOnClickListener(view -> clickListener.onClickListener(getAdapterPosition()));

        }
    }

    /**
     * Gets the tapped row's adapter position, which indexes mFilteredList rather than webLists.
     */
    public interface ClickListener {

        void onClickListener(int position);
    }

    /**
     * One listener is shared by locked and ordinary rows, and setting a new one replaces the old
     * one for all rows.
     */
    public void setClicksToShowInter(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A new binder, ad view and loader are built on every bind. The binder maps the native_max
     * layout's views to the ad's title, body, advertiser, icon, media and call-to-action parts.
     */
    private void loadApplovinNative(NativeAdViewHolder viewHolder) {
        final FrameLayout nativeLayout = viewHolder.maxNativeLayout;
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_max)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button).build();
        final MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);
        // The ad unit id comes from Config.serverData.applovin_native_id.
        final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(Config.serverData.applovin_native_id, activity);
        nativeAdLoader.loadAd(nativeAdView);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                super.onNativeAdLoaded(view, ad);
                // nativeAdApplovin is kept per row, so a new load destroys only this row's
                // previous ad.
                if (viewHolder.nativeAdApplovin != null) {
                    nativeAdLoader.destroy(viewHolder.nativeAdApplovin);
                }
                viewHolder.nativeAdApplovin = ad;
                // Clearing the frame first means a recycled holder shows only the newly loaded ad
                // view.
                nativeLayout.removeAllViews();
                nativeLayout.addView(nativeAdView);
                nativeLayout.setVisibility(View.VISIBLE);
                viewHolder.maxNativeLayout.setVisibility(View.VISIBLE);
                // The placeholder is hidden only after a successful load. A failed load changes
                // nothing, so the placeholder stays.
                viewHolder.nativeTempView.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
    }

    /**
     * Holds the frame that receives the MAX ad view and the placeholder shown until the ad
     * arrives.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout maxNativeLayout;
        RelativeLayout nativeTempView;
        /**
         * Because holders are recycled, this is the last ad loaded into this holder, whatever row
         * it was shown for.
         */
        MaxAd nativeAdApplovin;

        NativeAdViewHolder(View itemView) {
            super(itemView);
            nativeTempView = itemView.findViewById(R.id.native_ad_temp);
            maxNativeLayout = itemView.findViewById(R.id.applovin_native_layout);
        }
    }

    /**
     * Each call creates a new NativeAd for the Config.serverData.facebook_native placement and
     * inflates it into the given holder once it loads. Errors are ignored, which leaves the
     * placeholder showing.
     */
    public void loadFacebookNative(FacebookNativeAdViewHolder holder) {
        NativeAd nativeAd = new NativeAd(context, Config.serverData.facebook_native);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflates only when the callback is about the NativeAd created in this call.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd, holder);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    public void inflateAd(NativeAd nativeAd, FacebookNativeAdViewHolder viewHolder) {

        // Any earlier view registration for this ad is dropped before it is registered again
        // below.
        nativeAd.unregisterView();
        viewHolder.facebookNativeLayout.setVisibility(View.VISIBLE);
        viewHolder.nativeTempView.setVisibility(View.GONE);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, viewHolder.nativeAdLayout);
        // The container is cleared before the AdChoices view is added at index 0, so rebinding
        // never stacks a second options view.
        viewHolder.adChoicesContainer.removeAllViews();
        viewHolder.adChoicesContainer.addView(adOptionsView, 0);

        // The title view shows the advertiser name rather than an ad headline.
        viewHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
        viewHolder.tvAdBody.setText(nativeAd.getAdBodyText());
        viewHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        viewHolder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
        viewHolder.tvAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable. The media and
        // icon views are passed to registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(viewHolder.tvAdTitle);
        clickableViews.add(viewHolder.btnAdCallToAction);

        nativeAd.registerViewForInteraction(
                viewHolder.nativeAdLayout, viewHolder.mvAdMedia, viewHolder.ivAdIcon, clickableViews);
    }

    /**
     * The item's root view is itself the NativeAdLayout, so the model_native_meta layout must have
     * a NativeAdLayout at its root for the cast in onCreateViewHolder to work.
     */
    public class FacebookNativeAdViewHolder extends RecyclerView.ViewHolder {

        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        /**
         * The icon is a MediaView, not an ImageView, because it is passed to
         * registerViewForInteraction as the icon view.
         */
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;
        CardView facebookNativeLayout;
        /**
         * The placeholder that is shown until inflateAd hides it and makes facebookNativeLayout
         * visible.
         */
        RelativeLayout nativeTempView;

        FacebookNativeAdViewHolder(NativeAdLayout layout) {
            super(layout);
            this.nativeAdLayout = layout;
            mvAdMedia = layout.findViewById(R.id.native_ad_media);
            tvAdTitle = layout.findViewById(R.id.native_ad_title);
            tvAdBody = layout.findViewById(R.id.native_ad_body);
            tvAdSocialContext = layout.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = layout.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = layout.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = layout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = layout.findViewById(R.id.ad_choices_container);
            facebookNativeLayout = layout.findViewById(R.id.facebookNativeLayout);
            nativeTempView = layout.findViewById(R.id.native_ad_temp);
        }
    }
}
