package com.raldera.offshore.xray;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    /** Shows the string resource as a short Toast. */
    public static void make(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
