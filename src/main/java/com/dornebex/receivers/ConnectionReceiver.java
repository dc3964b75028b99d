package com.dornebex.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dornebex.NewsApplication;

public class ConnectionReceiver {

    /**
     * True when the active network is connected or connecting, as the application context sees it.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) NewsApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
