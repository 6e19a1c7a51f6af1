/*
 * Plain holder of public settings fields; boxed Boolean and Integer let an unset value stay null
 * instead of false or 0.
 */
package com.norvetia.best_tool_gfx.util;

public class ServerData {
    public Boolean rate;
    public String Native, Banner, Interstitial, Rewarded;
    public String facebook_rewarded, facebook_native, facebook_banner, facebook_interstitial;
    public String applovin_rewarded_id, applovin_interstitial_id, applovin_native_id, applovin_banner_id;
    public Boolean max;
    public Integer clicks_to_show_inter, native_rate_in_list;
}
