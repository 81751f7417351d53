/*
 * Stand-in for the AdMob SDK's NativeExpressAdView (an ad service is not rebuilt here): an empty
 * view that layouts can hold; loadAd fills no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
