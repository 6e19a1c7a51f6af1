/*
 * Holds one entry's id, name and three text values, all fixed at construction, along with four
 * flags. Only the locked and showing flags can change afterwards through setters; isNative and
 * isSpinner keep their constructor values.
 */
package com.norvetia.best_tool_gfx.models;

public class SkinItem {
    private final boolean isNative;

    public boolean isNative() {
        return isNative;
    }

    /**
     * Mutable, unlike most fields here, so a shared instance can be locked or unlocked in place
     * and every holder of that reference sees the change.
     */
    private boolean isLocked;

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    private boolean isShowing;

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    private boolean isSpinner;

    public boolean isSpinner() {
        return isSpinner;
    }

    public int getId() {
        return id;
    }

    private final int id;

    public String getName() {
        return name;
    }

    private final String name;

    public String getInstall() {
        return install;
    }

    private final String install;

    public String getHow_to_install() {
        return how_to_install;
    }

    private final String how_to_install;

    public String getHow_to_install_2() {
        return how_to_install_2;
    }

    private final String how_to_install_2;

    /**
     * The four booleans come first in the order native, locked, showing, spinner, then id and the
     * four strings; swapping two adjacent booleans still compiles.
     */
    public SkinItem(boolean isNative, boolean isLocked, boolean isShowing, boolean isSpinner, int id, String name, String install, String how_to_install, String how_to_install_2) {
        this.isNative = isNative;
        this.isLocked = isLocked;
        this.isShowing = isShowing;
        this.isSpinner = isSpinner;
        this.id = id;
        this.name = name;
        this.install = install;
        this.how_to_install = how_to_install;
        this.how_to_install_2 = how_to_install_2;
    }
}
