/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (an ad service is not
 * rebuilt here). The interstitial stand-in never fills an ad, so none of these is ever called.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
