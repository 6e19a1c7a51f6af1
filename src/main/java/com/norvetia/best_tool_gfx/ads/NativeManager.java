/*
 * Chooses which ad network fills a native ad slot from the string Config.serverData.Native, then
 * forwards the request to MetaAds or MaxAds. The dialog constructor leaves view null, so only
 * loadNativeMainAndDialog fits it; the view constructor leaves isDialog false, so a main-screen
 * load then searches the activity. Any other setting hides the slot's placeholder instead.
 */
package com.norvetia.best_tool_gfx.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.config.Config;

public class NativeManager {

    private final Activity activity;
    private final Context context;

    /**
     * Stays false under the view constructor, so loadNativeMainAndDialog then looks ids up in the
     * activity.
     */
    private boolean isDialog;

    private Dialog dialog;
    private View view;

    /**
     * Every constructor creates both helpers, though each load call uses only one.
     */
    private final MetaAds adFan;
    private final MaxAds adMax;

    public NativeManager(boolean isDialog, Dialog dialog, Activity activity, Context context) {
        this.dialog = dialog;
        this.activity = activity;
        this.context = context;
        this.isDialog = isDialog;

        adMax = new MaxAds();
        adFan = new MetaAds();
    }

    public NativeManager(View view, Activity activity, Context context) {
        this.view = view;
        this.activity = activity;
        this.context = context;

        adMax = new MaxAds();
        adFan = new MetaAds();
    }

    /**
     * Config.serverData.Native is read on every call, so a changed setting applies from the next
     * load on.
     */
    public void loadNativeMainAndDialog() {
        switch (Config.serverData.Native) {
            case "facebook":
                adFan.loadFacebookNativeMainAndDialog(isDialog, dialog, activity, context);
                break;
            case "applovin":
                adMax.loadApplovinNativeMainAndDialog(isDialog, dialog, activity);
                break;
            // No known network: hides the placeholder in the same dialog-or-activity root a
            // network load would have used.
            default:
                (isDialog ? dialog.findViewById(R.id.native_ad_temp) : activity.findViewById(R.id.native_ad_temp)).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs the view constructor, since view is searched in every branch.
     */
    public void loadNativeFragment() {
        switch (Config.serverData.Native) {
            case "facebook":
                adFan.loadFacebookFragment(view, context);
                break;
            case "applovin":
                adMax.loadApplovinNativeFragment(view, activity);
                break;
            default:
                view.findViewById(R.id.native_ad_temp).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same choice for the second slot, with the _2 placeholder in the default branch.
     */
    public void loadNativeFragment2() {
        switch (Config.serverData.Native) {
            case "facebook":
                adFan.loadFacebookNativeFragment2(view, context);
                break;
            case "applovin":
                adMax.loadApplovinNativeFragment2(view, activity);
                break;
            default:
                view.findViewById(R.id.native_ad_temp_2).setVisibility(View.GONE);
                break;
        }
    }
}
