/*
 * Stand-in for the ads SDK's InterstitialAd (com.google.android.gms.ads), which no registry here
 * serves: loads through the stand-in ad service; show() of a loaded ad uses it up and reports it
 * closed on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.load(context, () -> {
            loading = false;
            loaded = true;
            listener.onAdLoaded();
        }, errorCode -> {
            loading = false;
            listener.onAdFailedToLoad(errorCode);
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
        }
    }
}
