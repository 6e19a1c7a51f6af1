/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.sdk;

/** Only named as a type: the app passes none. */
public interface AppLovinAdVideoPlaybackListener {
}
