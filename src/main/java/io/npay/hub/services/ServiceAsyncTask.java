/*
 * Fetches the list of available services on a background thread and turns the JSON reply into
 * ServiceItem objects for the listener. onPreExecute shows a non-cancelable loading dialog,
 * doInBackground appends the secret to the base path and calls ServiceHttpHelper, and
 * onPostExecute dismisses the dialog, checks meta.code and the data object's type before
 * RetrieveServices builds the list. An empty reply, a code other than 200, a type other than list
 * or any JSON error gives the listener null, while a list with no entries gives it an empty list.
 */
package io.npay.hub.services;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.hub.language.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAsyncTask extends AsyncTask<String, Void, String> {

    private OnServiceItemReceivedListener onServiceItemReceivedListener;
    public Context context;
    private ProgressDialog pd;
    /**
     * Set from meta.code in onPostExecute; stays 0 if the reply is empty or unparsable before that
     * point.
     */
    public int responseCode;
    private static String TAG = "Service Async Task";

    public ServiceAsyncTask(OnServiceItemReceivedListener onServiceItemReceivedListener, Context c){
        this.onServiceItemReceivedListener = onServiceItemReceivedListener;
        this.context = c;
    }

    @Override
    protected String doInBackground(String... params) {

        // Expects params {base path, secret}, the order Services builds; the result is base +
        // ?client_secret= + secret.
        String mUrl = params[0] + "?client_secret=" + params[1];
        // the client secret is left out of the log
        Log.e(TAG,params[0]);
        // Never returns null; an empty string marks a failed request.
        return ServiceHttpHelper.HttpGET(mUrl);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread, so execute must be called there.
        pd = new ProgressDialog(context, 0);
        pd.setMessage(new LanguageHelper().getLoadingMessage());
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected void onPostExecute(String data) {
        // Dismissed first so the dialog closes on every outcome.
        pd.dismiss();
        Log.e(TAG,data);
        if(data.equals("")){
            onServiceItemReceivedListener.onServiceItemReceivedListener(null);
        } else {

            try {
                JSONObject json = new JSONObject(data);
                JSONObject meta = json.getJSONObject("meta");
                responseCode = meta.getInt("code");
                // Success is decided by the code in the JSON meta object, not by the HTTP status.
                if (responseCode == 200){
                    JSONObject objectData = json.getJSONObject("data");
                    // getString throws if object is missing, sending the listener null through the
                    // catch below.
                    String dataType = objectData.getString("object");

                    // A JSON null comes back from getString as the text "null". In that case, and
                    // for any type other than "list", the listener gets null.
                    if (dataType == null || dataType.equals("null")) {
                        Log.d("ASYNC_TASK", "Object is null/is empty");
                        onServiceItemReceivedListener.onServiceItemReceivedListener(null);
                    }
                    else if(dataType.equals("list")){
                        // Service entries sit in a nested data array inside the outer data object.
                        JSONArray array = objectData.getJSONArray("data");
                        RetrieveServices(array);
                    }
                    else {
                        onServiceItemReceivedListener.onServiceItemReceivedListener(null);
                    }

                } else {
                    Toast toast = Toast.makeText(context, new LanguageHelper().getServiceMessage(), Toast.LENGTH_LONG);
                    toast.show();
                    onServiceItemReceivedListener.onServiceItemReceivedListener(null);
                    Log.e(TAG, "Listener empty, Response Code different from 200");
                }
            }catch (Exception e){
                // Also catches the text STREAM EMPTY, which is not valid JSON, and any
                // JSONException from RetrieveServices, so one bad entry discards the whole list.
                e.printStackTrace();
                onServiceItemReceivedListener.onServiceItemReceivedListener(null);
            }

        }
    }

    /**
     * Builds one ServiceItem per array entry and passes the finished list to the listener once all
     * entries parse. Each entry needs object, id_service and info; hub_details and smt_details are
     * optional, but once present every field read from them is required. Name and description
     * follow the system language with English fallback, as in ServiceDetailAsyncTask.getDetails.
     */
    @SuppressLint("NewApi")
    public void RetrieveServices(JSONArray array) throws JSONException {

        List<ServiceItem> list = new ArrayList<>();
        LanguageHelper languageHelper = new LanguageHelper();
        // Read once and applied to every entry.
        String systemLanguage = languageHelper.getSystemLanguage();

        //loops on "data" array
        for (int i = 0; i<array.length(); i++) {

            ServiceItem serviceItem = new ServiceItem();
            HubDetailsItem hubDetailsItem = new HubDetailsItem();
            SmtDetailsItem smtDetailsItem = new SmtDetailsItem();

            JSONObject service = array.getJSONObject(i);
            // Fresh empty objects per entry, so one service's texts never carry over to the next,
            // and a missing language yields no keys rather than null.
            JSONObject jsonObjectEn = new JSONObject();
            JSONObject jsonObjectEs = new JSONObject();
            JSONObject jsonObjectPt = new JSONObject();
            JSONObject hubDetailsObject = new JSONObject();
            JSONObject smtDetailsObject = new JSONObject();
            JSONArray info = service.getJSONArray("info");

            serviceItem.setObject(service.getString("object"));
            serviceItem.setIdService(service.getString("id_service"));

            //Loops on "info" objects to get data according to language
            for (int j=0; j < info.length(); j++) {

                JSONObject jsonObject = info.getJSONObject(j);

                // A later info entry with the same language key replaces an earlier one.
                if(jsonObject.optJSONObject("en") != null){
                    jsonObjectEn = jsonObject.optJSONObject("en");
                }
                if(jsonObject.optJSONObject("es") != null){
                    jsonObjectEs = jsonObject.optJSONObject("es");
                }
                if(jsonObject.optJSONObject("pt") != null){
                    jsonObjectPt = jsonObject.optJSONObject("pt");
                }
            }

            // optJSONObject gives null when the key is absent or not an object, so a JSON null
            // also leaves the details null.
            if(service.optJSONObject("hub_details") != null) {
                hubDetailsObject = service.getJSONObject("hub_details");
                hubDetailsItem.setCountry(hubDetailsObject.getString("country"));
                hubDetailsItem.setCarrier(hubDetailsObject.getString("carrier"));
                // Integer division: an amount of 1999 is stored as 19; subtotal and tax are kept
                // as received.
                hubDetailsItem.setAmount(hubDetailsObject.getInt("amount") / 100);
                hubDetailsItem.setSubTotal(hubDetailsObject.getInt("subtotal"));
                hubDetailsItem.setTax(hubDetailsObject.getInt("tax"));
                hubDetailsItem.setInterval(hubDetailsObject.getString("interval"));
                hubDetailsItem.setIntervalCount(hubDetailsObject.getInt("interval_count"));
                hubDetailsItem.setIntervalExpire(hubDetailsObject.getInt("interval_expire"));
                hubDetailsItem.setCurrency(hubDetailsObject.getString("currency"));
                hubDetailsItem.setRefenceCode(hubDetailsObject.getString("reference_code"));
                hubDetailsItem.setDoubleOptIn(hubDetailsObject.getInt("double_opt_in"));
                hubDetailsItem.setType(hubDetailsObject.getString("type"));
            } else {
                hubDetailsItem = null;
            }

            if(service.optJSONObject("smt_details") != null){
                smtDetailsObject = service.getJSONObject("smt_details");
                smtDetailsItem.setSID(smtDetailsObject.getString("s_id"));
                smtDetailsItem.setPID(smtDetailsObject.getString("p_id"));
                smtDetailsItem.setCountry(smtDetailsObject.getString("country"));
                smtDetailsItem.setCarrier(smtDetailsObject.getString("carrier"));
                // Same integer division as for the hub amount, so 250 becomes 2.
                smtDetailsItem.setAmount(smtDetailsObject.getInt("amount") / 100);
                smtDetailsItem.setSubTotal(smtDetailsObject.getInt("subtotal"));
                smtDetailsItem.setTax(smtDetailsObject.getInt("tax"));
                smtDetailsItem.setInterval(smtDetailsObject.getString("interval"));
                smtDetailsItem.setIntervalCount(smtDetailsObject.getInt("interval_count"));
                smtDetailsItem.setCurrency(smtDetailsObject.getString("currency"));
                smtDetailsItem.setDoubleOptIn(smtDetailsObject.getInt("double_opt_in"));

            } else {
                smtDetailsItem = null;
            }

            // English has no fallback; a missing en name or description throws and the whole list
            // is lost. Any language other than these three leaves name and description null.
            if(systemLanguage.equalsIgnoreCase("english")){
                serviceItem.setName(jsonObjectEn.getString("name"));
                serviceItem.setDescription(jsonObjectEn.getString("description"));
            }
            else if(systemLanguage.equalsIgnoreCase("espa\u00f1ol")){
                // optString gives an empty string for a missing key, so an absent or empty Spanish
                // text falls back to English.
                if(!jsonObjectEs.optString("name").isEmpty()) {
                    serviceItem.setName(jsonObjectEs.getString("name"));
                }else{
                    serviceItem.setName(jsonObjectEn.getString("name"));
                }
                if(!jsonObjectEs.optString("description").isEmpty()) {
                    serviceItem.setDescription(jsonObjectEs.getString("description"));
                }else{
                    serviceItem.setDescription(jsonObjectEn.getString("description"));
                }
            }
            else if(systemLanguage.equalsIgnoreCase("portugu\u00eas")){
                if(!jsonObjectPt.optString("name").isEmpty()){
                    serviceItem.setName(jsonObjectPt.getString("name"));
                }else{
                    serviceItem.setName(jsonObjectEn.getString("name"));
                }
                if(!jsonObjectPt.optString("description").isEmpty()){
                    serviceItem.setDescription(jsonObjectPt.getString("description"));
                }else{
                    serviceItem.setDescription(jsonObjectEn.getString("description"));
                }
            }

            serviceItem.setHubDetails(hubDetailsItem);
            serviceItem.setSmtDetails(smtDetailsItem);
            // Added only after every field of the entry parsed; an exception before this leaves
            // the list unsent.
            list.add(serviceItem);
        }

        onServiceItemReceivedListener.onServiceItemReceivedListener(list);
    }
}
