package com.norvetia.best_tool_gfx.models;

/**
 * Immutable entry holding two URL strings and the isNative flag, all fixed at construction.
 */
public class WallItem {

    private final String html_url;
    private final String avatar_url;
    private final boolean isNative;
    public boolean isNative() {
        return isNative;
    }
    public String getAvatar_url() {
        return avatar_url;
    }
    public String getHtml_url() {
        return html_url;
    }


    public WallItem(String html_url,String avatar_url,boolean isNative) {
        this.html_url = html_url;
        this.avatar_url = avatar_url;
        this.isNative = isNative;
    }
}
