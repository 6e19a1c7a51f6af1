/*
 * Immutable record of five strings (name, category, image, download, description), all set once in
 * the constructor and read only through getters.
 */
package com.norvetia.best_tool_gfx.models;

public class MapItem {
    private final String name;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    private final String image;

    public String getCategory() {
        return category;
    }

    private final String category;

    public String getDownload() {
        return download;
    }

    private final String download;

    public String getDescription() {
        return description;
    }

    private final String description;

    /**
     * Arguments run name, category, image, download, description, which differs from the field
     * order, so callers must pass category before image.
     */
    public MapItem(String name, String category,String image, String download, String description) {
        this.name = name;
        this.category = category;
        this.image = image;
        this.download = download;
        this.description = description;
    }
}
