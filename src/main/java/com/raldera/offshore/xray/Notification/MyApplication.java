/*
 * Runs once when the process starts: it restores the picked language, initialises ConnectionBuddy
 * and creates the one shared interstitial.
 */
package com.raldera.offshore.xray.Notification;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.raldera.offshore.xray.LangaugeClasses.LanguageListActivity;
import com.zplesac.connectionbuddy.ConnectionBuddy;

public class MyApplication extends Application {
    /** The interstitial that MainActivity can show in front of an action. */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so the first screen already uses the stored
        // language.
        LanguageListActivity.applyLanguage(this);
        ConnectionBuddy.getInstance().init(this);
        interstitial = new InterstitialAd(this);
    }
}
