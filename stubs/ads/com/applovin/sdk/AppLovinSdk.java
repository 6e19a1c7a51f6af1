/* Stand-in for the AppLovin SDK (MAX mediation and the plain SDK), which no registry serves: no network, no real ads. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


/** Every load succeeds, reported on the main thread after the loading call has returned. */
public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AdService adService = new AdService();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AdService getAdService() {
        return adService;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void received(AppLovinAdLoadListener listener) {
        post(() -> {
            if (listener != null) listener.adReceived(new AppLovinAd() {
            });
        });
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            received(listener);
        }
    }
}
