/*
 * Reports whether the device's active network is connected and whether it is a mobile or a Wi-Fi
 * link. isActive() is true when either type check passes. Both checks read the same single active
 * network from ConnectivityManager, so at most one of them is true at a time.
 */
package com.velrelia.vishwas.web.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    private final Context context;

    public Internet(Context context) {
        super();
        // The application context is kept so that a long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public boolean isActive() {
        return (isMobileDataActive() || isWifiDataActive());
    }

    public boolean isMobileDataActive() {
        return isActive(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isWifiDataActive() {
        return isActive(ConnectivityManager.TYPE_WIFI);
    }

    //----------------------------------- Private methods ----------------------------------------

    private boolean isActive(int connectionType) {
        ConnectivityManager cm
                = (ConnectivityManager) context.
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the result is null. A network that is still connecting counts as
        // inactive.
        boolean isInternetAvailable = (networkInfo != null && networkInfo.isConnected());

        if (isInternetAvailable) {
            if (connectionType == ConnectivityManager.TYPE_MOBILE) {
                return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

            } else if (connectionType == ConnectivityManager.TYPE_WIFI) {
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }

        // This is reached when offline, and for any requested type other than mobile or Wi-Fi.
        return false;
    }
}
