/*
 * Requests this app's verification data from the app-validation endpoint on a background thread,
 * while a non-cancelable spinner covers the screen. It then reports an identification-process code
 * to the listener on the UI thread. On a 200 response it stores id_app_parent, inapp_process,
 * id_app and an app_info_obtained flag in the app_data preferences. On any network, parse or
 * status failure the reported code is 0 and nothing is stored. The sdk_key sent with the request
 * comes from NPayDeviceInfo.
 */
package io.npay.resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import org.apache.http.ParseException;
import android.os.AsyncTask;

import io.npay.custom_view.NPayDialogTexts;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NPayGetAppVerificationInfo extends AsyncTask<String, String, String> {
	
	Context Contexto;

	/**
	 * Written in doInBackground and read in onPostExecute. 0 covers every failure path.
	 */
	int inappProcess;


	/*****
	 * Call back and progress dialog variables
	 *****/

	private ProgressDialog pd;

	OnAppVerificationInfoReceivedListener listener;
	
	public NPayGetAppVerificationInfo(Context c, OnAppVerificationInfoReceivedListener l){
		Contexto = c;
		this.listener = l;
	}
	
	@Override
	protected void onPreExecute(){
		
		NPayDialogTexts texts = new NPayDialogTexts();

		pd = new ProgressDialog(Contexto, ProgressDialog.STYLE_SPINNER);
		pd.setMessage(texts.getDialogText("msg_loading"));
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected String doInBackground(String... uri) {
		
		// Get sdk key
		NPayDeviceInfo di = new NPayDeviceInfo(Contexto);
		
		HttpClient httpclient = new DefaultHttpClient();
		// The stored or manifest key is appended as the sdk_key query parameter.
		HttpGet request = new HttpGet(NPayInfoHelper.ENDPOINT_APP_VALIDATION_INFO + "?sdk_key=" + di.getSdkKey());
	
		HttpResponse response;

		String jsonhUP = null; 

		try {
			
			response = httpclient.execute(request);
			
			try {
				jsonhUP = EntityUtils.toString(response.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
				// Rethrown as IOException so that the outer handler applies the same failure
				// result.
				throw new IOException(e.getMessage());
			}

			JSONObject jObject;
			try {
				jObject = new JSONObject(jsonhUP);

				JSONObject meta = jObject.getJSONObject("meta");
				int code = meta.getInt("code");

				// Any other meta code, such as 404, sets 0 and leaves stored data unchanged.
				if (code == 200) {

					/* Variables necesarias 
					 * - id_app
					 * - id_app_parent
					 * - inapp_process: Instrucciones de flujo de identificación del usuario
					 */

					JSONObject data = jObject.getJSONObject("data");
					int id_app_parent = data.getInt("id_app_parent");
					int inapp_process = data.getInt("inapp_process");
					int id_app = data.getInt("id_app");

					// Revision has finished
					SharedPreferences.Editor editor = Contexto.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit();
					editor.putInt("app_info_obtained", 1);

					editor.putInt("id_app_parent", id_app_parent);
					editor.putInt("inapp_process", inapp_process);
					editor.putInt("id_app", id_app);
					editor.commit();

					inappProcess = inapp_process;

				} else {
					inappProcess = 0;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				inappProcess = 0;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			inappProcess = 0;
		} catch (IOException e) {
			e.printStackTrace();
			inappProcess = 0;
		}
		
		httpclient.getConnectionManager().shutdown();

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		pd.dismiss();
		// pd exists here because AsyncTask always runs onPreExecute first. The String result is
		// always null and is not used.
		listener.onAppVerificationInfoReceived(inappProcess);
	}
	

}
