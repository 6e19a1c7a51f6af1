package com.norvetia.best_tool_gfx.models;

/**
 * Immutable entry holding a title, an image URL and the isNative flag, all fixed at construction.
 */
public class WallItem {

    private final String title;
    private final String image;
    private final boolean isNative;
    public boolean isNative() {
        return isNative;
    }
    public String getImage() {
        return image;
    }
    public String getTitle() {
        return title;
    }


    public WallItem(String title,String image,boolean isNative) {
        this.title = title;
        this.image = image;
        this.isNative = isNative;
    }
}
