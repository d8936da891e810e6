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
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    void load(final Context context, final AdListener result) {
        Log.i("Ads", testDevices.isEmpty() ? "ad requested" : "test ad requested for " + testDevices);
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                result.onAdLoaded();
            } else {
                result.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
