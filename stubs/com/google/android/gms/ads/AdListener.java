/*
 * Stand-in for the ads SDK's AdListener (com.google.android.gms.ads), which no registry here
 * serves: the callbacks of a banner or interstitial, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
