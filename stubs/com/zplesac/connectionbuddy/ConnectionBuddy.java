/*
 * Stand-in for ConnectionBuddy (com.zplesac.connectionbuddy), which no registry here serves:
 * answers from the connectivity service whether there is an active connection.
 */
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

public class ConnectionBuddy {
    private static final ConnectionBuddy INSTANCE = new ConnectionBuddy();
    private Context context;

    public static ConnectionBuddy getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            listener.onResponseObtained();
        } else {
            listener.onNoResponse();
        }
    }
}
