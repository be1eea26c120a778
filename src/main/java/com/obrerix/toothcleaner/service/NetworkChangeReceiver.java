package com.obrerix.toothcleaner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener on each connectivity broadcast whether the active network is a connected
 * Wi-Fi network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkStatusListener listener;

    public NetworkChangeReceiver(NetworkStatusListener listener) {
        // The listener must be non-null, because onReceive calls it every time.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This is called on every broadcast, even when the result has not changed, so the listener
        // may get the same value twice in a row.
        listener.connectToDevice(networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                && networkInfo.isConnected());
    }
}
