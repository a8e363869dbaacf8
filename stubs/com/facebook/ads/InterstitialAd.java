// Stand-in (stubs/) for the ad service's SDK, which is not rebuilt: loading reports loaded on the
// main thread; showing displays nothing real, it logs and reports displayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdExtendedListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdExtendedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> listener.onAdLoaded(this));
    }

    public boolean show() {
        Log.i("Ads", "interstitial displayed: " + placementId);
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
