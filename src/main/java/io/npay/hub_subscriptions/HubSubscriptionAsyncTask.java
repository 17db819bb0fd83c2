/*
 * Posts a subscription request in the background and reacts to the server's reply on the UI
 * thread. doInBackground sends form fields through HubSubscriptionHttpHelper. onPostExecute parses
 * the JSON, builds a SubscriptionResponse in getDetails and passes it to the listener, then
 * branches on the subscription status. Already-running states show a toast. Any other status asks
 * NPay for service details, and serviceDetailListener then shows a dialog with name, price,
 * currency and billing frequency. getDetails must run before the status branch, because it stores
 * the id_service used for that detail lookup.
 */
package io.npay.hub_subscriptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.activity.NPay;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.hub.language.LanguageHelper;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;
import io.npay.hub.service_detail.ServiceDetailItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

public class HubSubscriptionAsyncTask extends AsyncTask<String, String, String> {
    private static String TAG = "Hub Subscriptions Async Task";
    private ProgressDialog progressDialog;
    private String id_service;
    private NPay npay;
    private OnSubscriptionCreatedListener onSubscriptionCreatedListener;
    public int responseCode;
    public Activity context;

    public HubSubscriptionAsyncTask(OnSubscriptionCreatedListener onSubscriptionCreatedListener, Activity context){
        this.onSubscriptionCreatedListener = onSubscriptionCreatedListener;
        this.context=context;
        // Wiring NPay here means the later getServiceDetails calls in onPostExecute report back to
        // serviceDetailListener.
        npay = new NPay(context);
        npay.setOnServiceDetailReceivedListener(serviceDetailListener);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    OnServiceDetailReceivedListener serviceDetailListener = new OnServiceDetailReceivedListener(){
        @Override
        public void onServiceDetailReceivedListener(ServiceDetailItem serviceDetailItem) {
            // Any exception while building or showing the dialog is only logged, and the user sees
            // nothing.
            try {
                // The amount is in hundredths, so 1999 becomes 19.99. The "#.00" pattern drops a
                // leading zero, so 50 prints as ".50".
                double price=serviceDetailItem.getAmount()/100.0;
                DecimalFormat df = new DecimalFormat("#.00");
                String subscribed = new LanguageHelper().getSubscribedTo()+" "+"\n"+serviceDetailItem.getName()+"\n"+new LanguageHelper().getPrice()+df.format(price)+" "+serviceDetailItem.getCurrency()+" "+new LanguageHelper().getTaxes()+"\n"+new LanguageHelper().getFrecuency(serviceDetailItem.getInterval()) + "\n" +new LanguageHelper().getInfoCancel();

                new AlertDialog.Builder(context)
                        .setTitle(new LanguageHelper().getTitleDialog())
                        .setMessage(subscribed)
                        .setPositiveButton(new NPayDialogTexts().getDialogText("btn_accept"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }catch ( Exception e){e.printStackTrace();}
        }
    };

    @Override
    protected String doInBackground(String... arg0) {
        // The argument order is URL, client secret, service id, keyword, media, msisdn, matching
        // the execute call in HubSubscriptions.CreateSub. The local id_service hides the field,
        // which getDetails sets from the reply.
        String url=arg0[0];
        String clientSecret=arg0[1];
        String id_service=arg0[2];
        String keyword=arg0[3];
        String media=arg0[4];
        String msisdn=arg0[5];
        String responseString ;
        responseString=HubSubscriptionHttpHelper.HttpPost(url,clientSecret,id_service,keyword,media,msisdn);
        return responseString;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage(new LanguageHelper().getCretingSubMessage());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("CHEMO_GETD", result);
        progressDialog.dismiss();

        // Empty means the POST threw inside the helper, so the listener gets null.
        if(result.equals("")){
            onSubscriptionCreatedListener.onSubscriptionCreatedListener(null);
        }else {
            try {
                JSONObject json = new JSONObject(result);
                responseCode=json.getJSONObject("meta").getInt("code");
                if (responseCode==200){
                    JSONObject data=json.getJSONObject("data");
                    // The listener receives the parsed item here, before the status is examined
                    // below.
                    getDetails(data);

                    String responseStatus = data.getString("status");
                    // Statuses are compared case-insensitively. These four mean the subscription
                    // is already running, so only a toast is shown. Any other status, pending
                    // included, fetches service details for the summary dialog.
                    if(responseStatus.equalsIgnoreCase("active") ||
                            responseStatus.equalsIgnoreCase("pending_renewal") ||
                            responseStatus.equalsIgnoreCase("successful_renewal") ||
                            responseStatus.equalsIgnoreCase("canceling")){
                        Toast.makeText(context, new LanguageHelper().getPinSubscription(), Toast.LENGTH_LONG).show();
                    }
                    else if(responseStatus.equalsIgnoreCase("pending")){
                        npay.getServiceDetails().getServiceDetails(id_service);
                    }
                    else{
                        npay.getServiceDetails().getServiceDetails(id_service);
                    }
                }else {
                    Log.e(TAG,"Response code different from code 200");
                    onSubscriptionCreatedListener.onSubscriptionCreatedListener(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                onSubscriptionCreatedListener.onSubscriptionCreatedListener(null);
            }
        }
    }

    /**
     * Every key is required. A missing one throws, onPostExecute catches it, and the listener then
     * receives null instead of the item.
     */
    public void getDetails(JSONObject data) throws JSONException {
            SubscriptionResponse subscriptionItem = new SubscriptionResponse();
            subscriptionItem.setObject(data.getString("object"));
            subscriptionItem.setIdSubscription(data.getString("id_subscription"));
            subscriptionItem.setIdService(data.getString("id_service"));
            // Kept in a field so onPostExecute can request service details for the same service
            // after this returns.
            this.id_service = data.getString("id_service");
            subscriptionItem.setIdCustomer(data.getString("id_customer"));
            subscriptionItem.setCreated(data.getString("created"));
            subscriptionItem.setFirstCharge(data.getString("first_charge"));
            subscriptionItem.setLastCharge(data.getString("last_charge"));
            subscriptionItem.setNextCharge(data.getString("next_charge"));
            subscriptionItem.setCancelled(data.getString("canceled"));
            subscriptionItem.setStatus(data.getString("status"));

            Log.i("CHEMO_GETD", data.getString("status"));

            // This guard lets the task run with no listener on the success path only; the failure
            // paths in onPostExecute call the listener without it.
            if (onSubscriptionCreatedListener != null){
                onSubscriptionCreatedListener.onSubscriptionCreatedListener(subscriptionItem);
            }
    }
}
