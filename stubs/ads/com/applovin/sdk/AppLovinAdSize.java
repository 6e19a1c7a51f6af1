/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER(50), LEADER(90), INTERSTITIAL(0);

    private final int height;

    AppLovinAdSize(int height) {
        this.height = height;
    }

    /** A banner's height in dp; the full-screen interstitial has none. */
    public int getHeight() {
        return height;
    }
}
