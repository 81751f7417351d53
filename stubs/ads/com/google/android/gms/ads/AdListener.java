/*
 * Stand-in for the AdMob SDK's AdListener (an ad service is not rebuilt here). The interstitial
 * stand-in never fills an ad, so none of these is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
