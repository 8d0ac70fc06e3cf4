/*
 * Stand-in for the ads SDK's full-screen ad, which is a service not rebuilt here: it never
 * fills an ad, so its listener is never told of one and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** No ad is ever filled: the listener hears nothing. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing to show, as no ad was loaded. */
    public void show() {
    }
}
