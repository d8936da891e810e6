/* Stand-in for ConnectionBuddy's listener (com.zplesac.connectionbuddy), which no registry here serves. */
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
