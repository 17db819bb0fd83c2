/*
 * Posts form parameters to a URL on a background thread behind a spinner dialog. On the UI thread
 * it then reads meta.code and data.msisdn/data.country from the reply and passes them to the
 * listener. Every outcome calls onNPayTigoAPITokenResponseReceived exactly once, and failures pass
 * empty strings.
 */
package io.npay.tigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.network_resource.NPayHttpHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NPayAsyncTigoToken extends AsyncTask<String, Void, String> {        

    private ProgressDialog pd;
	NPayDialogTexts dialogTexts;
    OnNPayTigoAPIResponsesListener listener;
    public int response_code;
    String msisdn;
	String countryCode;
    
    public NPayAsyncTigoToken(OnNPayTigoAPIResponsesListener listener, Context context)  {
    	this.listener = listener;
    	pd = new ProgressDialog(context);
    }
    
    @Override
    protected void onPreExecute() {   	
    	NPayDialogTexts texts = new NPayDialogTexts();
        pd.setMessage(texts.getDialogText("msg_loading"));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);	
        pd.show();        
    }

    @Override
 protected String doInBackground(String... params) {              
		String result = "";
		String url = params[0];
		// params[0] is the URL and each later argument is "key=value" split on "="; "a=b=c" gives
		// key a, value b, and "flag" gives key flag with an empty value.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(params.length - 1);
		for (int i = 1; i < params.length; i++) {
			String paramsSplit[] = params[i].split("=");
			String value = "";
			if (paramsSplit.length > 1)
				value = paramsSplit[1];
			NameValuePair postParam = new BasicNameValuePair(paramsSplit[0], value);
			nameValuePairs.add(postParam);
		}
		
	  	try {
	  		result = NPayHttpHelper.executeHttpPost(url, nameValuePairs);		  		
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		// Cleared here so that the failure paths in onPostExecute report empty strings; AsyncTask
		// runs onPostExecute after this returns.
		msisdn = "";
		countryCode = "";    
     	return result;           
     }

 protected void onPostExecute(String result) {
	 pd.dismiss();
	 // An empty result means the POST threw or returned nothing.
	 if (result.equals(""))	{
		 listener.onNPayTigoAPITokenResponseReceived(msisdn,	countryCode);
	 } else {
		 JSONObject json;
		 try {
			 json = new JSONObject(result);			
			 JSONObject meta = null;
			 meta = json.getJSONObject("meta");
			 response_code = meta.getInt("code");
				
			 if (response_code == 200)	{
				 JSONObject data = json.getJSONObject("data");
				 msisdn = data.getString("msisdn");
				 countryCode = data.getString("country");
							
				 listener.onNPayTigoAPITokenResponseReceived(msisdn,	countryCode);	
			 }	else {
				 // For a non-200 code the empty values set in doInBackground are passed on.
				 listener.onNPayTigoAPITokenResponseReceived(msisdn,	countryCode);
			 }
		 } catch (Exception e) {
			 // If data.msisdn parsed but data.country is missing, the listener gets that msisdn
			 // with an empty country.
			 e.printStackTrace();
			 listener.onNPayTigoAPITokenResponseReceived(msisdn,	countryCode);
		 }
	 }
}
}
