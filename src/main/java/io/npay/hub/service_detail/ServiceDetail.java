/*
 * Starts a lookup of one service's details: it reads the app's sdk_key from manifest meta-data,
 * checks connectivity, and hands the base path, service ID and key to a new
 * ServiceDetailAsyncTask, which later reports back through the listener.
 */
package io.npay.hub.service_detail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.npay.network_resource.NPayNetworkHelper;

public class ServiceDetail {

    OnServiceDetailReceivedListener onServiceDetailReceivedListener;
    private Context context;
    String client_secret = "";

    public ServiceDetail(Context context, OnServiceDetailReceivedListener onServiceDetailReceivedListener){
        this.context = context;
        this.onServiceDetailReceivedListener = onServiceDetailReceivedListener;
    }

    public void getServiceDetails(String serviceID){

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                // If sdk_key is absent the cast yields null, and the request then carries the text
                // null as the secret.
                client_secret = (String) bundle.get("sdk_key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NPayNetworkHelper.c = context;
        // When offline no task starts, so the listener is never called for this request.
        if (NPayNetworkHelper.getConnectivityStatusString(context) != "Not connected to Internet"){

            String baseUrl = "https://api.billing.example/subscriptions/v2/service/";
            // Order must match ServiceDetailAsyncTask.doInBackground, which reads base path, ID
            // and secret as params 0, 1 and 2.
            final String url[] = {baseUrl,serviceID,client_secret};

            try {
                // A new task per call, since an AsyncTask instance can run only once.
                new ServiceDetailAsyncTask(onServiceDetailReceivedListener,context).execute(url);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
