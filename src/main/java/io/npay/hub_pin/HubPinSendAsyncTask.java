package io.npay.hub_pin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.hub.language.LanguageHelper;

import org.json.JSONObject;

/*
 * HubPinSendAsyncTask is in charge of verifying the response from the NPAY API.
 * The objective is to know if the sms with the pin is sent or not.
 */
public class HubPinSendAsyncTask extends AsyncTask<String,String , String>{
	
	private ProgressDialog pd;
	public int response_code;
	public Context context;
	private OnHubPinInfoReceivedListener onSendHubPinResponseReceive;
	
	public HubPinSendAsyncTask(Context context, OnHubPinInfoReceivedListener onSendHubPinResponseReceive){
		this.context = context;
		this.onSendHubPinResponseReceive = onSendHubPinResponseReceive;
		Log.e("Send Pin Async Task","Instancia creada");
	}
	
	@Override
	protected String doInBackground(String... params) {
		Log.e("Send Pin Async Task","Do in background");
		
		// params[1] is used both as a path segment and as the id_service form field. For example,
		// base + "42" + "/send" gives base + "42/send".
		String URL = params[0] + params[1] + "/send";
		
		Log.d("URL", URL);
		
		//params[0] => URL webservice interface pin
		//params[1] => id_service
		//params[2] => client_secret
		//params[3] => country
		//params[4] => carrier
		//params[5] => keyword
		//params[6] => media
		//params[7] => msisdn
		
		return HubPinHttpHelper.HttpPost(URL, params[2], params[1], params[3], params[4], params[6], params[5], params[7]);
	}
	
	/**
	 * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
	 */
	@Override
	protected void onPreExecute() {
		this.pd = new ProgressDialog(context, ProgressDialog.STYLE_SPINNER);
		this.pd.setMessage(new LanguageHelper().getCretingSubMessage());
        this.pd.setCancelable(false);
        this.pd.show();
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		Log.e("Send Pin Async Task","Post execute");
		// result is never null here, because the helper returns "" on any failure.
		Log.e("Send Pin Async Task",result);
		this.pd.dismiss();
		//JSON Object
		
		if (result.equals("")) {
			// An empty body means the request failed, so failure is reported without parsing.
			onSendHubPinResponseReceive.onSendHubPinResponseReceive(false);
		}else{
			try {
				JSONObject jsonRootObject = new JSONObject(result);
				
				// getJSONObject and getInt throw when "meta" or "code" is missing, which ends in
				// the catch below and reports false.
				this.response_code = jsonRootObject.getJSONObject("meta").getInt("code");
				
				//The API response was success
				if(this.response_code == 200){
					//Check if the object code is "pin"
					if(jsonRootObject.getJSONObject("data").getString("object").equals("pin")){
						// Success needs both meta.code 200 and data.object equal to "pin". Only a
						// mismatch on object shows the toast.
						onSendHubPinResponseReceive.onSendHubPinResponseReceive(true);
					}else{
						//The pin wasn't succesful sent
						onSendHubPinResponseReceive.onSendHubPinResponseReceive(false);
						Toast toast = Toast.makeText(context, new LanguageHelper().getPinSubscription(),
								Toast.LENGTH_LONG);
						toast.show();
					}
				}else{
					//Calls call back listener
					onSendHubPinResponseReceive.onSendHubPinResponseReceive(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onSendHubPinResponseReceive.onSendHubPinResponseReceive(false);
			}
		}
		
	}
	
}
