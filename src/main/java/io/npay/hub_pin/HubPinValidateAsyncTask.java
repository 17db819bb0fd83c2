/*
 * Checks a user-entered PIN against the payment API in the background and, when the check passes,
 * passes the account values from the reply to NPayParseCredentialsJson. onPreExecute shows a
 * non-cancelable spinner built from the context. doInBackground posts the form through
 * HubPinHttpHelper.ValidateHttpPost. onPostExecute dismisses the spinner, parses the JSON reply
 * and reports true or false to the listener's onValidateHubPinResponseReceive.
 */
package io.npay.hub_pin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.hub.language.LanguageHelper;
import io.npay.user_credentials.NPayParseCredentialsJson;

import org.json.JSONObject;

public class HubPinValidateAsyncTask extends AsyncTask<String,String , String>{

	private ProgressDialog pd;
	public int response_code;
	public Context context;
	private OnHubPinInfoReceivedListener onValidateHubPinResponseReceive;
	
	public HubPinValidateAsyncTask(Context context, OnHubPinInfoReceivedListener onValidateHubPinResponseReceive){
		this.context = context;
		this.onValidateHubPinResponseReceive = onValidateHubPinResponseReceive;
	}

	/**
	 * params must hold at least seven values in the listed order, and params[1] is used both in
	 * the URL and as the id_service form field.
	 */
	@Override
	protected String doInBackground(String... params) {
		//URL => params[0] 
		//id_service => params[1]
		//client_secret => params[2]
		//country => params[3]
		//carrier => params[4]
		//msisdn => params[5]
		//pin => params[6]
		
		String URL = params[0] + params[1] + "&extra_params=1"+"/validate";
		
		return HubPinHttpHelper.ValidateHttpPost(URL, params[2], params[1], params[3], params[4], params[5], params[6]);
	}

	@Override
	protected void onPreExecute() {
		this.pd = new ProgressDialog(context, ProgressDialog.STYLE_SPINNER);
		this.pd.setMessage(new LanguageHelper().getCretingSubMessage());
        this.pd.setCancelable(false);
        this.pd.show();
		
	}

	@Override
	protected void onPostExecute(String result) {
		// The spinner is dismissed before any branch, so every outcome below closes it.
		this.pd.dismiss();

		//JSON Object
		if (result.equals("")) {
			onValidateHubPinResponseReceive.onValidateHubPinResponseReceive(false);
		}else{
			try {
				JSONObject jsonRootObject = new JSONObject(result);
				
				// meta.code alone decides success, and a missing meta or code throws
				// JSONException, which the catch reports as false.
				this.response_code = jsonRootObject.getJSONObject("meta").getInt("code");
				
				//The API response was success
				if(this.response_code == 200){
					// Every listed key must be present in data.extra_params, because getString
					// throws on a missing one before setCredentials runs, so no partial set is
					// passed on.
					JSONObject extra_params = jsonRootObject.getJSONObject("data").getJSONObject("extra_params");					
					String msisdn = extra_params.getString("msisdn");
					String mobile_account_token = extra_params.getString("mobile_account_token");
					String id_customer = extra_params.getString("id_customer");
					String uuid = extra_params.getString("uuid");
					String country_code = extra_params.getString("country_code");
					String id_carrier = extra_params.getString("id_carrier");
					String register = extra_params.getString("register");
					
					// setCredentials runs before the listener receives true, so the callback comes
					// after the values have been handed over.
					NPayParseCredentialsJson parseLogin = new NPayParseCredentialsJson(context);
					parseLogin.setCredentials(msisdn, mobile_account_token, id_customer, uuid, country_code, id_carrier, register);
					
					//Calls call back listener
					onValidateHubPinResponseReceive.onValidateHubPinResponseReceive(true);
				}else{
					// Only a non-200 code shows this toast, while parse failures in the catch
					// report false without one.
					NPayDialogTexts dialogTexts= new NPayDialogTexts();
					Toast toast = Toast.makeText(context, dialogTexts.getDialogText("pin_dialog_validate_pin_error"),
							Toast.LENGTH_SHORT);
					toast.show();
					//Calls call back listener
					onValidateHubPinResponseReceive.onValidateHubPinResponseReceive(false);
				}
			} catch (Exception e) {onValidateHubPinResponseReceive.onValidateHubPinResponseReceive(false); e.printStackTrace();}
		}
	}
}
