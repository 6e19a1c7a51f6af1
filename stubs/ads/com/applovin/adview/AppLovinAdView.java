/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;

/** A banner that shows nothing. */
public class AppLovinAdView extends View {
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void loadNextAd() {
    }
}
