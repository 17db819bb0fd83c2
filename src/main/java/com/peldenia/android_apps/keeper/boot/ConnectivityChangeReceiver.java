/*
 * Refreshes the fill service through FillServiceHelper whenever a connectivity broadcast reports a
 * usable network. The network may arrive either as the primary network info extra or as the other
 * network info extra.
 */
package com.peldenia.android_apps.keeper.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import unnamed.FillServiceHelper;
import unnamed.NetworkUtil;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (hasConnectedNetwork(intent)) {
            new FillServiceHelper(context).update();
        }
    }

    /**
     * Returns false when the intent has no extras. The primary network is checked first, and the
     * other network only if the first is missing or unusable.
     */
    private boolean hasConnectedNetwork(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object networkInfo = bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (isNetworkUsable(toNetworkInfo(networkInfo))) {
                return true;
            }
            Object otherNetworkInfo = bundle.get(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            if (isNetworkUsable(toNetworkInfo(otherNetworkInfo))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Yields null for a missing extra or for a value of any other type, which isNetworkUsable then
     * rejects.
     */
    private NetworkInfo toNetworkInfo(Object obj) {
        if (obj instanceof NetworkInfo) {
            return (NetworkInfo)obj;
        }
        return null;
    }

    /**
     * Usable means connected, available and not restricted according to NetworkUtil; for example,
     * a network that is connected but restricted still returns false.
     */
    private boolean isNetworkUsable(NetworkInfo networkInfo) {
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.isAvailable()
                && !NetworkUtil.isRestricted(networkInfo);
    }
}
