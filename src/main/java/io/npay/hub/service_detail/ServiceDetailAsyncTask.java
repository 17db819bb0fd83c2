/*
 * Fetches one service's detail on a background thread and turns the JSON reply into a
 * ServiceDetailItem for the listener. onPreExecute shows a non-cancelable loading dialog on the UI
 * thread, doInBackground builds the URL and performs the GET through ServiceDetailHttpHelper, and
 * onPostExecute dismisses the dialog, checks meta.code and hands the data object to getDetails. An
 * empty reply, a code other than 200, or malformed or incomplete JSON each end with the listener
 * receiving null.
 */
package io.npay.hub.service_detail;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.hub.language.LanguageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailAsyncTask extends AsyncTask<String, Void, String> {

    private OnServiceDetailReceivedListener onServiceDetailReceivedListener;
    public Context context;
    private ProgressDialog pd;
    /**
     * Set from meta.code in onPostExecute; stays 0 if the reply is empty or fails to parse before
     * that point.
     */
    public int responseCode;
    private static String TAG = "Service Detail Async Task";

    public ServiceDetailAsyncTask(OnServiceDetailReceivedListener onServiceDetailReceivedListener, Context c){
        this.onServiceDetailReceivedListener = onServiceDetailReceivedListener;
        this.context = c;
    }

    @Override
    protected String doInBackground(String... params) {

        // With params {base, "42", key} the URL is base + "42/?client_secret=" + key.
        String mUrl = params[0] + params[1] + "/?client_secret=" + params[2];
        // the client secret is left out of the log
        Log.e(TAG,params[0] + params[1]);
        // Never returns null: a failed request yields an empty string, which onPostExecute maps to
        // a null result.
        return ServiceDetailHttpHelper.HttpGET(mUrl);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request, so execute must be called from the UI thread.
        pd = new ProgressDialog(context, 0);
        pd.setMessage(new LanguageHelper().getLoadingMessage());
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected void onPostExecute(String data) {
        // Dismissed before any result handling, so the dialog closes on every outcome, failures
        // included.
        pd.dismiss();
        Log.e(TAG,data);
        if(data.equals("")){
            onServiceDetailReceivedListener.onServiceDetailReceivedListener(null);
        } else {

            try {
                JSONObject json = new JSONObject(data);
                JSONObject meta = json.getJSONObject("meta");
                responseCode = meta.getInt("code");

                // Only the code inside the JSON meta object decides success; the HTTP status
                // itself is not checked.
                if (responseCode == 200){

                    JSONObject dataObject = json.getJSONObject("data");
                    // getDetails calls the listener itself; a missing field there throws
                    // JSONException, caught below, and the listener gets null instead.
                    getDetails(dataObject);

                } else {
                    Toast toast = Toast.makeText(context, new LanguageHelper().getServiceMessage(), Toast.LENGTH_LONG);
                    toast.show();
                    onServiceDetailReceivedListener.onServiceDetailReceivedListener(null);
                    Log.e(TAG, "Listener empty, Response Code different from 200");
                }

            } catch (Exception e){
                // Also catches the text STREAM EMPTY from the helper, which is not valid JSON.
                e.printStackTrace();
                onServiceDetailReceivedListener.onServiceDetailReceivedListener(null);
            }

        }
    }

    /**
     * Builds the item from the data object: name and description come from the info array in the
     * system language, id_service from the top level and the rest from hub_details. In Spanish or
     * Portuguese a missing or empty text falls back to English; any other system language leaves
     * both null.
     */
    @SuppressLint("NewApi")
    public void getDetails(JSONObject dataArray) throws JSONException {

        ServiceDetailItem serviceDetailItem = new ServiceDetailItem();
        // Empty defaults, so lookups below find no keys instead of hitting null when info lacks a
        // language.
        JSONObject jsonObjectEn = new JSONObject();
        JSONObject jsonObjectEs = new JSONObject();
        JSONObject jsonObjectPt = new JSONObject();
        JSONObject hub_details = dataArray.getJSONObject("hub_details");

        LanguageHelper languageHelper = new LanguageHelper();
        String systemLanguage = languageHelper.getSystemLanguage();

        JSONArray info = dataArray.getJSONArray("info");

        //Loops on "info" objects to get data according to language
        for (int j=0; j < info.length(); j++) {

            JSONObject jsonObject = info.getJSONObject(j);

            if(jsonObject.optJSONObject("en") != null){
                // A later info entry with the same language key replaces an earlier one.
                jsonObjectEn = jsonObject.optJSONObject("en");
            }
            if(jsonObject.optJSONObject("es") != null){
                jsonObjectEs = jsonObject.optJSONObject("es");
            }
            if(jsonObject.optJSONObject("pt") != null){
                jsonObjectPt = jsonObject.optJSONObject("pt");
            }
        }
        if(systemLanguage.equalsIgnoreCase("english")){

            // English has no fallback: without an en name, getString throws and the listener gets
            // null from onPostExecute.
            serviceDetailItem.setName(jsonObjectEn.getString("name"));
            serviceDetailItem.setDescription(jsonObjectEn.getString("description"));

        }
        else if(systemLanguage.equalsIgnoreCase("espa\u00f1ol")){
            if(!jsonObjectEs.optString("name").isEmpty()) {
                serviceDetailItem.setName(jsonObjectEs.getString("name"));
            }else{
                serviceDetailItem.setName(jsonObjectEn.getString("name"));
            }
            if(!jsonObjectEs.optString("description").isEmpty()) {
                serviceDetailItem.setDescription(jsonObjectEs.getString("description"));
            }else{
                serviceDetailItem.setDescription(jsonObjectEn.getString("description"));
            }
        }
        else if(systemLanguage.equalsIgnoreCase("portugu\u00eas")){
            if(!jsonObjectPt.optString("name").isEmpty()){
                serviceDetailItem.setName(jsonObjectPt.getString("name"));
            }else{
                serviceDetailItem.setName(jsonObjectEn.getString("name"));
            }
            if(!jsonObjectPt.optString("description").isEmpty()){
                serviceDetailItem.setDescription(jsonObjectPt.getString("description"));
            }else{
                serviceDetailItem.setDescription(jsonObjectEn.getString("description"));
            }
        }
        serviceDetailItem.setIdService(dataArray.getString("id_service"));
        serviceDetailItem.setCountry(hub_details.getString("country"));
        serviceDetailItem.setCarrier(hub_details.getString("carrier"));
        // Amount, subtotal and tax are stored as received, with no scaling.
        serviceDetailItem.setAmount(hub_details.getInt("amount"));
        serviceDetailItem.setSubTotal(hub_details.getInt("subtotal"));
        serviceDetailItem.setTax(hub_details.getInt("tax"));
        serviceDetailItem.setInterval(hub_details.getString("interval"));
        serviceDetailItem.setIntervalCount(hub_details.getInt("interval_count"));
        serviceDetailItem.setIntervalExpire(hub_details.getInt("interval_expire"));
        serviceDetailItem.setCurrency(hub_details.getString("currency"));
        serviceDetailItem.setRefenceCode(hub_details.getString("reference_code"));
        serviceDetailItem.setDoubleOptIn(hub_details.getInt("double_opt_in"));
        serviceDetailItem.setType(hub_details.getString("type"));

        onServiceDetailReceivedListener.onServiceDetailReceivedListener(serviceDetailItem);
    }
}
