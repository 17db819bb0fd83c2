/*
 * Fetches one subscription's details on a background thread and hands them to a listener as a
 * ServiceInformationItem. A progress dialog is shown before the request, and onPostExecute
 * dismisses it first thing. The GET runs in doInBackground through
 * HubServiceInformationHttpHelper. On the UI thread the JSON reply must carry meta.code 200, and
 * its data object is then copied field by field into the item. An empty reply, a different code or
 * a parse error each call the listener with null instead, so listeners must handle null.
 */
package io.npay.hub_service_information;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.hub.language.LanguageHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HubServiceInformationAsyncTask extends AsyncTask<String,String,String>{
    private static String TAG = "Hub Service Information Aync Task";
    private ProgressDialog progressDialog;
    OnServiceInformationReceivedListener onServiceInformationReceivedListener;
    public Context context;
    public int responseCode;

    public HubServiceInformationAsyncTask(Context c,OnServiceInformationReceivedListener onServiceInformationReceivedListener) {
        this.onServiceInformationReceivedListener=onServiceInformationReceivedListener;
        this.context=c;
    }

    @Override
    protected String doInBackground(String... uri) {
        // Arguments are read as base URL, subscription id, client secret and service id, in that
        // order, and joined as given. For example base B, id 42, secret S and service 7 give
        // B42/?client_secret=S&id_service=7.
        String url=uri[0]+uri[1]+"/?client_secret="+uri[2]+"&id_service="+uri[3];
        String responseString;
        responseString=HubServiceInformationHttpHelper.ServiceInformationHttpGET(url);
        return responseString;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context,0);
        progressDialog.setMessage(new LanguageHelper().getLoadingMessage());
        // The user cannot dismiss the dialog; it stays up until onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();

        // The HTTP helper returns an empty string when its request throws, so empty is treated as
        // failure.
        if(result.equals("")){
            onServiceInformationReceivedListener.onServiceInformationReceivedListener(null);
        }else {
            try {
                JSONObject json = new JSONObject(result);
                // A missing meta object or code key throws JSONException, which the catch below
                // turns into a null result.
                responseCode=json.getJSONObject("meta").getInt("code");
                if (responseCode==200){
                    JSONObject data=json.getJSONObject("data");
                    // On success the listener is notified from inside getDetails, not here.
                    getDetails(data);
                }else {
                    Toast.makeText(context,new LanguageHelper().getServiceMessage(),Toast.LENGTH_LONG).show();
                    Log.e(TAG,"Listener empty, Response Code different from 200");
                    onServiceInformationReceivedListener.onServiceInformationReceivedListener(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                onServiceInformationReceivedListener.onServiceInformationReceivedListener(null);
            }
        }
    }

    /**
     * Every key is required. A missing one throws before the listener is reached, and
     * onPostExecute then reports null. The server key "canceled" feeds setCancelled.
     */
    protected void getDetails(JSONObject data) throws JSONException {
        ServiceInformationItem serviceInformation= new ServiceInformationItem();
        serviceInformation.setObject(data.getString("object"));
        serviceInformation.setIdSubscription(data.getString("id_subscription"));
        serviceInformation.setIdService(data.getString("id_service"));
        serviceInformation.setIdCustomer(data.getString("id_customer"));
        serviceInformation.setCreated(data.getString("created"));
        serviceInformation.setFirstCharge(data.getString("first_charge"));
        serviceInformation.setLastCharge(data.getString("last_charge"));
        serviceInformation.setNextCharge(data.getString("next_charge"));
        serviceInformation.setCancelled(data.getString("canceled"));
        serviceInformation.setStatus(data.getString("status"));

        onServiceInformationReceivedListener.onServiceInformationReceivedListener(serviceInformation);
    }
}
