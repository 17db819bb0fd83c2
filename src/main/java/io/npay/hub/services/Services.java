/*
 * Starts loading the service list: it reads sdk_key from the app's manifest meta-data, checks
 * connectivity and runs a new ServiceAsyncTask with the base path and key, which later reports to
 * the listener.
 */
package io.npay.hub.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.npay.network_resource.NPayNetworkHelper;

public class Services {

    OnServiceItemReceivedListener onServiceItemReceivedListener;
    private Context context;
    String client_secret = "";

    public Services(Context context, OnServiceItemReceivedListener onServiceItemReceivedListener){
        this.context = context;
        this.onServiceItemReceivedListener = onServiceItemReceivedListener;
    }

    public void getServices(){

        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                // A missing sdk_key leaves client_secret null, and the query then carries the text
                // null.
                client_secret = (String) bundle.get("sdk_key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NPayNetworkHelper.c = context;
        // Offline, no task starts and the listener is never called.
        if (NPayNetworkHelper.getConnectivityStatusString(context) != "Not connected to Internet"){

            String baseUrl = "https://api.billing.example/subscriptions/v2/service/";
            // Order matches ServiceAsyncTask.doInBackground: params 0 is the base path, params 1
            // the secret.
            final String url[] = {baseUrl,client_secret};

            try {
                new ServiceAsyncTask(onServiceItemReceivedListener,context).execute(url);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
