/*
 * Entry point for looking up a subscription's service information. getServiceInformation reads the
 * client secret from the app manifest's sdk_key meta-data and checks connectivity. It then starts
 * a HubServiceInformationAsyncTask whose result goes to the listener given to the constructor.
 */
package io.npay.hub_service_information;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import io.npay.network_resource.NPayNetworkHelper;

public class ServiceInformation  {

    OnServiceInformationReceivedListener onServiceInformationReceivedListener;
    /**
     * Stays empty when the manifest has no meta-data, and becomes null when meta-data exists
     * without an sdk_key entry.
     */
    String client_secret="";
    private Context context;

    public ServiceInformation(Context context, OnServiceInformationReceivedListener onServiceInformationReceivedListener) {
        this.context=context;
        this.onServiceInformationReceivedListener=onServiceInformationReceivedListener;
    }

    public void getServiceInformation(String id_subscription, String id_service){
        try {
            // A NameNotFoundException is only logged, leaving client_secret at its previous value.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                client_secret = (String)ai.metaData.get("sdk_key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NPayNetworkHelper.c=context;
        String isNetworkConnected=NPayNetworkHelper.getConnectivityStatusString(context);
        if (isNetworkConnected != "Not connected to Internet")  {
            try{
                String url = "https://api.billing.example/subscriptions/v2/subscription/";
                // The argument order must match what HubServiceInformationAsyncTask.doInBackground
                // reads: base URL, subscription id, secret, service id.
                new HubServiceInformationAsyncTask(context,onServiceInformationReceivedListener).execute(url,id_subscription,client_secret,id_service);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
