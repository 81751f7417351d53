/*
 * Stand-in for the AdMob SDK's InterstitialAd (an ad service is not rebuilt here). It takes its
 * unit, listener and load requests and never fills an ad: isLoaded() stays false, so the app never
 * calls show(), which would show nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void show() {
    }
}
