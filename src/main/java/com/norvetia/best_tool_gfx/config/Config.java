/*
 * Holds app-wide settings and shared state as public static fields: switches kept as "0" or "1"
 * strings, such as ON_OFF_ADS, ad unit identifiers for a main and a backup ad network, a skin
 * viewer base URL, and runtime values such as server data, an interval and an image view. Any
 * non-final field can be reassigned from anywhere, so readers see whatever value was written last.
 */
package com.norvetia.best_tool_gfx.config;

import android.widget.ImageView;

import com.norvetia.best_tool_gfx.util.ServerData;

public class Config {
    public static String STATUS_APP = "0";
    public static final String ADS_ID     = "xxxxxx";
    public static String URL_SKIN_TOOL    = "https://skinviewer.example/skintool/tools/3dskinviewer/index.php?url=";
    public static final String URL_DATA_MAP  = "xxxxx";
    public static String SELECT_ADS       = "ADMOB";
    public static String ON_OFF_ADS       = "1";
    public static String RANDOM_LISTVIEW  = "0";
    public static String ON_OFF_MAPS      = "0";
    public static String ON_OFF_SKIN      = "1";
    public static String ON_OFF_DATA      = "1";
    public static String ON_OFF_WALL      = "1";
    public static String ON_OFF_MOREAPP   = "0";
    public static String LINK_REDIRECT    = "xxxxxx";

    public static String MAIN_ADS_INTER   = "xxxx";
    public static String MAIN_ADS_REWARD  = "xxxx";
    public static String MAIN_ADS_BANNER  = "xxxx";

    public static String REWARD_MODE          = "1";
    public static String ADMOB_OPENADS        = "xxxxxx";
    public static boolean CHILD_DIRECT_GDPR   = true;

    public static String SELECT_BACKUP_ADS    = "xxx";
    public static String BACKUP_ADS_INTER     = "xxxx";
    public static String BACKUP_ADS_REWARD    = "xxxx";
    public static String BACKUP_ADS_BANNER    = "xxxx";
    public static String INITIALIZE_SDK       = "";
    public static String INITIALIZE_SDK_BACKUP_ADS        = "";

    public static String HIGH_PAYING_KEYWORD1             = "";
    public static String HIGH_PAYING_KEYWORD2             = "";
    public static String HIGH_PAYING_KEYWORD3             = "";
    public static String HIGH_PAYING_KEYWORD4             = "";
    public static String HIGH_PAYING_KEYWORD5             = "";

    public static final String facebook    = "facebook";
    public static final String applovin    = "applovin";



    /**
     * Null until some code assigns it, because static reference fields start as null, so readers
     * must allow for that.
     */
    public static ServerData serverData;
    /**
     * Starts false until assigned, like INTERVAL, which starts at 0.
     */
    public static boolean rate;
    public static int INTERVAL;
    public static ImageView currentImage;
}
