/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER, LEADER, INTERSTITIAL
}
