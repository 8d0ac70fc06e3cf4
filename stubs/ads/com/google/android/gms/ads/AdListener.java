/*
 * Stand-in for the ads SDK's ad listener (see InterstitialAd): the stand-in never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
