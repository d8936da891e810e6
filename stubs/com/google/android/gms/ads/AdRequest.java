/*
 * Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads), which no registry here
 * serves. It also plays the ad service: a load reports later, on the main thread, that an ad
 * arrived when the connectivity service has an active connection, else a network error.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    void load(final Context context, final Runnable loaded, final IntConsumer failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                loaded.run();
            } else {
                failed.accept(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        /** Test devices are served like any other here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
