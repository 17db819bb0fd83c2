/*
 * Entry point for checking a number's subscription to a service. VerifySub loads the SDK key from
 * the app's manifest meta-data and the msisdn from HubSubscriptions, then starts VerifyAsyncTask.
 * The task's result goes to the listener given to the constructor.
 */
package io.npay.hub_verify_subscription;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import io.npay.hub_subscriptions.HubSubscriptions;
import io.npay.network_resource.NPayNetworkHelper;

public class VerifySubscription {

    String client_secret = "";
    String msisdn = "";
    OnSubscriptionReceivedListener onSubscriptionReceivedListener;
    private Context context;
    public VerifySubscription(Context _context, OnSubscriptionReceivedListener l) {
        context = _context;
        onSubscriptionReceivedListener = l;
    }

    public void VerifySub(String id_service){

        getValues();
        NPayNetworkHelper.c = context;
        if (NPayNetworkHelper.getConnectivityStatusString(context) != "Not connected to Internet" ){
            // The order must match VerifyAsyncTask.doInBackground: base URL, service id, secret,
            // msisdn.
            String[] params = {"https://api.payments.example/subscriptions/v2/service/", id_service, client_secret, msisdn};
            try{
                new VerifyAsyncTask(onSubscriptionReceivedListener, context).execute(params);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void getValues() {

        try {
            // GET_META_DATA is needed for ai.metaData to carry the manifest's meta-data entries,
            // including "sdk_key".
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            //Retrieve values
            client_secret = (String) aBundle.get("sdk_key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // msisdn is copied from the static HubSubscriptions field, so it holds whatever an earlier
        // subscription flow stored there.
        msisdn = HubSubscriptions.msisdn;
        Log.e("Verify", msisdn);
    }

}
