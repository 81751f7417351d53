/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (an ad service is not rebuilt
 * here). It takes its placement and listener and never fills an ad: isAdLoaded() stays false, so
 * the app never calls show(), which would show nothing.
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
