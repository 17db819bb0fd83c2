/*
 * Fetches a customer's subscriptions to one service and turns the JSON reply into a
 * SubscriptionItem tree. onPreExecute shows a blocking progress dialog and doInBackground performs
 * the GET through VerifySubHttpHelper. onPostExecute dismisses the dialog, checks meta.code, and
 * then either calls getDetails or reports null. Every outcome ends in a listener call, with null
 * standing for failure.
 */
package io.npay.hub_verify_subscription;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.hub.language.LanguageHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAsyncTask extends AsyncTask<String, Void, String> {

    private static String TAG = "VerifyAsyncTask";
    /**
     * Last meta code read; it stays 0 when the body was empty or not JSON.
     */
    public int responseCode;
    public Context context;
    private OnSubscriptionReceivedListener onSubscriptionReceivedListener;
    private ProgressDialog pd;

    public VerifyAsyncTask(OnSubscriptionReceivedListener _l, Context _context) {
        context = _context;
        onSubscriptionReceivedListener = _l;

    }

    @Override
    protected String doInBackground(String... params) {
        // params must be, in order: base URL, service id, client secret and msisdn. With service
        // id 42 the request goes to params[0] + "42/msisdn/?client_secret=" + the secret +
        // "&msisdn=" + the number.
        return VerifySubHttpHelper.HttpGET(params[0] + params[1] + "/msisdn/" + "?client_secret=" + params[2] + "&msisdn=" + params[3]);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request starts; setCancelable(false) keeps the user
        // from closing the dialog until onPostExecute dismisses it.
        pd = new ProgressDialog(context, 0);
        pd.setMessage((new LanguageHelper().getLoadingMessage()));
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed first so that every branch below, failures included, closes it.
        pd.dismiss();
        // An empty string is what HttpGET returns after an exception; its "STREAM EMPTY" marker
        // instead fails JSON parsing and ends in the catch.
        if (result.equals("")) {
            onSubscriptionReceivedListener.onSubscriptionReceivedListener(null);
        } else {
            try {
                JSONObject json = new JSONObject(result);

                // Extract the meta content
                JSONObject global_response = json.getJSONObject("meta");
                responseCode = global_response.getInt("code");
                if (responseCode == 200) {
                    getDetails(json.getJSONObject("data"));
                } else {

                    // A non-200 code also shows a localized toast before the null callback.
                    Toast.makeText(context, (new LanguageHelper().getServiceMessage()), Toast.LENGTH_LONG).show();
                    Log.e(TAG, "Listener empty, Response Code different from 200");
                    onSubscriptionReceivedListener.onSubscriptionReceivedListener(null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onSubscriptionReceivedListener.onSubscriptionReceivedListener(null);
            }
        }
    }

    /**
     * Reads the top-level fields, then builds a SubscriptionDataItem with its subscriptions for
     * each account. Any missing key or wrong type throws JSONException before the listener is
     * called, and onPostExecute then reports null instead.
     */
    public void getDetails(JSONObject jsonObject) throws JSONException {
        SubscriptionItem subsItem = new SubscriptionItem();
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        ArrayList dataArray = new ArrayList();
        subsItem.setObject(jsonObject.getString("object"));
        subsItem.setIdService(jsonObject.getString("id_service"));
        subsItem.setIdCustomer(jsonObject.getString("id_customer"));
        subsItem.setCount(jsonObject.getInt("count"));
        subsItem.setActiveSubscriptions(jsonObject.getInt("active_subscriptions"));
        for (int i = 0; i < jsonArray.length(); i++) {
        SubscriptionDataItem dataItem = new SubscriptionDataItem();
        JSONObject dataObject = jsonArray.getJSONObject(i);
        JSONArray subArray = dataObject.getJSONArray("subscriptions");
        // Each account gets its own list of subscriptions
        ArrayList subDatailArray = new ArrayList();
        for (int g = 0; g < subArray.length(); g++) {
            SubscriptionInformationItem subItem = new SubscriptionInformationItem();
            JSONObject subIObject = subArray.getJSONObject(g);
            subItem.setObject(subIObject.getString("object"));
            subItem.setIdSubscription(subIObject.getString("id_subscription"));
            subItem.setIdService(subIObject.getString("id_service"));
            subItem.setIdCustomer(subIObject.getString("id_customer"));
            subItem.setCreated(subIObject.getInt("created"));
            subItem.setFirstCharge(subIObject.getInt("first_charge"));
            subItem.setLastCharge(subIObject.getInt("last_charge"));
            subItem.setNextCharge(subIObject.getInt("next_charge"));
            // The JSON key is spelled "canceled", while the setter and field use "cancelled".
            subItem.setCancelled(subIObject.getString("canceled"));
            subItem.setStatus(subIObject.getString("status"));

            subDatailArray.add(subItem);
        }
        dataItem.setIdAccount(dataObject.getString("id_account"));
        dataItem.setAlias(dataObject.getString("alias"));
        dataItem.setType(dataObject.getString("type"));
        dataItem.setCount(dataObject.getInt("count"));
        dataItem.setActiveSubscriptions(dataObject.getInt("active_subscriptions"));
        dataItem.setSubDetailItem(subDatailArray);

        dataArray.add(dataItem);

    }
        subsItem.setDataItem(dataArray);
        // Reached only when every field and nested entry has parsed.
        onSubscriptionReceivedListener.onSubscriptionReceivedListener(subsItem);
    }
}
