/*
 * Posts a PIN check on a background thread and, on success, saves the returned account details
 * before telling the listener. Arguments and form encoding follow the same URL plus "key=value"
 * layout as the send task. When meta.code is 200, seven string fields are read from data and
 * handed to NPayParseCredentialsJson with the task's context, and then the listener receives true.
 * An empty response, any other code or any exception gives false, with the same spinner shown
 * around the request.
 */
package io.npay.pin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.network_resource.NPayHttpHelper;
import io.npay.user_credentials.NPayParseCredentialsJson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NPayAsyncValidatePinTask extends AsyncTask<String, Void, String> {
    ProgressDialog pd;
    NPayDialogTexts dialogTexts;

    public int response_code;
    private OnPinInfoReceivedListener onPinSentListener;
    /**
     * Held only so the credential store can be created in onPostExecute.
     */
    private Context context;

    public NPayAsyncValidatePinTask(OnPinInfoReceivedListener onPinSentListener, Context context) {
        this.onPinSentListener = onPinSentListener;
        this.context = context;
        dialogTexts = new NPayDialogTexts();
        pd = new ProgressDialog(context);
    }


    @Override
    protected String doInBackground(String... strings) {
        String resp = "";

        String urlServer = strings[0];
        ArrayList<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>(strings.length - 1);
        for (int i = 1, length = strings.length; i < length; i++) {
            String[] valueKey = strings[i].split("=", 2);
            String value = "";

            if (valueKey.length > 1) {
                value = valueKey[1];
            }
            postParameters.add(new BasicNameValuePair(valueKey[0], value));
        }

        try {
            resp = NPayHttpHelper.executeHttpPost(urlServer, postParameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    protected void onPostExecute(String response) {
        pd.dismiss();
        // An empty string comes from doInBackground when the POST threw, so it is reported as a
        // failed validation.
        if (response.equals("")) {
            onPinSentListener.onValidatePinResponseReceive(false);
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            JSONObject meta = json.getJSONObject("meta");
            response_code = meta.getInt("code");

            if (response_code == 200) {
                JSONObject data = json.getJSONObject("data");

                // If any of the seven keys is missing, getString throws and the catch reports
                // false before anything is stored.
                String msisdn = data.getString("msisdn");
                String mobileAccountToken = data.getString("mobile_account_token");
                String customerID = data.getString("id_customer");
                String customerUUID = data.getString("uuid");
                String countryCode = data.getString("country_code");
                String carrierId = data.getString("id_carrier");
                String register = data.getString("register");

                NPayParseCredentialsJson parseCredentials = new NPayParseCredentialsJson(context);
                // Credentials are stored before the listener hears true, so the listener can read
                // them straight away.
                parseCredentials.setCredentials(msisdn, mobileAccountToken, customerID, customerUUID, countryCode, carrierId, register);
                onPinSentListener.onValidatePinResponseReceive(true);
            } else {
                onPinSentListener.onValidatePinResponseReceive(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onPinSentListener.onValidatePinResponseReceive(false);
        }

    }

    @Override
    protected void onPreExecute() {
        progressDialog(dialogTexts.getDialogText("msg_loading"));
    }

    public void progressDialog(String message) {
        pd.setMessage(message);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.show();
    }
}
