/*
 * Counts launches and keeps the first launch time in the "RateThisApp" preferences.
 * showRateDialogIfNeeded shows a three-button dialog only when no opt-out is stored, at least ten
 * launches are counted and at least seven days have passed since that first time. onStart must run
 * before the check on each launch so that the count includes the current one.
 */
package com.raldera.offshore.xray;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.util.concurrent.TimeUnit;

/** Asks for a rating once the app has been installed long enough and launched often enough. */
public class RateThisApp {
    static final String PREFS = "RateThisApp";
    static final String INSTALL_DATE = "install_date";
    static final String LAUNCH_TIMES = "launch_times";
    private static final String OPT_OUT = "opt_out";
    private static final long INSTALL_DAYS = 7;
    private static final int LAUNCHES = 10;

    /** Keeps the time of the first launch and counts this launch. */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the first call writes the time and later launches keep it, so the age is measured
        // from the first launch.
        if (!prefs.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Context context, int themeId) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With no stored install date the default is now, which gives an age of 0, so the age test
        // fails and no dialog shows.
        long installed = System.currentTimeMillis() - prefs.getLong(INSTALL_DATE, System.currentTimeMillis());
        // For example, with 10 launches, a first launch 8 days ago and no opt-out, none of the
        // three tests holds and the dialog shows; with 9 launches or with 6 days it returns early.
        if (prefs.getBoolean(OPT_OUT, false) || prefs.getInt(LAUNCH_TIMES, 0) < LAUNCHES
                || installed < TimeUnit.DAYS.toMillis(INSTALL_DAYS)) {
            return;
        }
        new AlertDialog.Builder(context, themeId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    // The opt-out is stored right after the store page is opened, so the dialog
                    // never returns, even if the user comes back without rating.
                    prefs.edit().putBoolean(OPT_OUT, true).apply();
                })
                // Later starts the launch count and the install date again.
                .setNeutralButton(R.string.rate_later, (dialog, which) -> prefs.edit().clear().apply())
                .setNegativeButton(R.string.rate_no, (dialog, which) -> prefs.edit().putBoolean(OPT_OUT, true).apply())
                .show();
    }
}
