/*
 * Shows the names from R.array.language_names in a plain list. A tap looks up the code at the same
 * position in R.array.language_codes, stores it under the "Language" preferences, applies it to
 * the application's resources and restarts the home screen as a new task. applyLanguage reads the
 * same key, so it can restore the pick at startup, and it leaves the resources alone until a
 * language has been picked.
 */
package com.raldera.offshore.xray.LangaugeClasses;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldera.offshore.xray.MainActivity;
import com.raldera.offshore.xray.R;

import java.util.Locale;

/** Lists the languages the app has strings for; a pick is kept and brings back a fresh home screen in it. */
public class LanguageListActivity extends AppCompatActivity {
    private static final String PREFS = "Language";
    private static final String LANGUAGE = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.language_names)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The two arrays are parallel, so the code at position n must belong to the name at
            // position n, or a tap picks the wrong language or indexes past the end.
            String code = getResources().getStringArray(R.array.language_codes)[position];
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(LANGUAGE, code).apply();
            // The language is applied before MainActivity is started, so the home screen created
            // next reads its strings in the picked language, as MenuTest checks.
            applyLanguage(getApplicationContext());
            Intent home = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so no screen
            // in the old language stays on the back stack, and finish() ends this one too.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
        });
        setContentView(list);
    }

    /** Switches the app's resources to the kept language, if one was picked. */
    public static void applyLanguage(Context context) {
        // A null default means no pick was ever made, which skips the switch and keeps the device
        // locale.
        String code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LANGUAGE, null);
        if (code != null) {
            Locale locale = new Locale(code);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
