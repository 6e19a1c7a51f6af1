/*
 * Shows a banner ad by reading the network name in Config.serverData.Banner and passing the
 * activity to the matching wrapper: MaxAds for "applovin" or MetaAds for "facebook".
 */
package com.norvetia.best_tool_gfx.ads;

import android.app.Activity;
import android.content.Context;

import com.norvetia.best_tool_gfx.config.Config;

public class BannerManager {

    private final Context context;
    private final Activity activity;
    private final MaxAds adMax;
    private final MetaAds adFan;

    public BannerManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.adMax = new MaxAds();
        this.adFan = new MetaAds();
    }


    public void loadBanner() {
        switch (Config.serverData.Banner) {
            case "applovin":
                adMax.loadApplovinBanner(activity);
                break;
            case "facebook":
                adFan.loadFacebookBanner(activity, context);
                break;
            // Any other name shows no banner, while a null name makes the String switch throw
            // NullPointerException.
            default:
                break;
        }
    }

}
