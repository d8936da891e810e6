/* Stand-in for com.loopbots.technology.AppChecker, not a public library: the app only makes one. */
package com.loopbots.technology;

import android.content.Context;

public class AppChecker {
    public AppChecker(Context context) {
    }
}
