package com.raldera.offshore.xray.Notification;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    public static final String REMOVE_AD = "remove_ad";

    private final SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("Inapp_Purchase", Context.MODE_PRIVATE);
    }

    /** The remove-ads flag; the app has no purchase flow and never sets it. */
    public boolean get_Remove_Ad() {
        return preferences.getBoolean(REMOVE_AD, false);
    }
}
