/*
 * Downloads the business-model rules for the app and caches them in the susc_preferences file,
 * with a non-cancelable spinner shown while the request runs in the background. A 200 response
 * yields the parent app id, the maximum number of accesses, a subscription URL and an absolute
 * expiration time. For each of eleven subscription statuses it also yields an action code,
 * optional messages in three languages and an optional URL. All values are staged in one editor
 * and committed together, so a missing field leaves the file as it was. The listener receives true
 * only after that commit.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NPayGetSuscriptionRules extends AsyncTask<String, String, String> {
	
	Context Contexto;
	/**
	 * Set on the background thread and passed to the listener in onPostExecute. It is false for
	 * non-200 codes and for every caught exception.
	 */
	boolean rulesCreated;

	/*****
	 * Call back and progress dialog variables
	 *****/

	private ProgressDialog pd;

	OnSubscriptionRulesReceivedListener listener;
	
	public NPayGetSuscriptionRules(Context c, OnSubscriptionRulesReceivedListener l){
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
		
		// Get sdk Key
		NPayDeviceInfo di = new NPayDeviceInfo(Contexto);

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(NPayInfoHelper.ENDPOINT_BUSSINES_RULES + "?sdk_key=" + di.getSdkKey());
	
		HttpResponse response;

		String jsonhUP = null; 

		try {
			
			response = httpclient.execute(request);
			
			try {
				jsonhUP = EntityUtils.toString(response.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
				// Converted so that the single IOException handler reports the failure.
				throw new IOException(e.getMessage());
			}

			JSONObject jObject;
			try {
				jObject = new JSONObject(jsonhUP);

				JSONObject meta = jObject.getJSONObject("meta");
				int code = meta.getInt("code");

				if (code == 200) {
					
					/* Variables necesarias
					 * - id_app_parent, max_allowed_accesses, subscription_url, expiration_days
					 * - actions: acción, mensajes (en, es, pt) y url para cada estado de la suscripción
					 */

					JSONObject data = jObject.getJSONObject("data");
					int id_app_parent = data.getInt("id_app_parent");
					int max_allowed_accesses = data.getInt("max_allowed_accesses");
					String sUrl = data.getString("subscription_url");
					// Get expiration date
					long expiration_date = System.currentTimeMillis() + (NPayConstants._DAY_MS * data.getInt("expiration_days"));
					
					SharedPreferences.Editor editor = Contexto.getSharedPreferences("susc_preferences", Context.MODE_PRIVATE).edit();
					editor.putInt("rules_obtained", 1);
					editor.putString("subscription_url", sUrl);
					editor.putInt("id_app_parent", id_app_parent);
					editor.putInt("max_allowed_accesses", max_allowed_accesses);
					editor.putLong("expiration_date", expiration_date);

					// Create all rule set for each status
					JSONObject actions = data.getJSONObject("actions");

					// null
					JSONObject null_status = actions.getJSONObject("null");
					saveSpecificPreferencesForStatus(editor,NPayConstants.NULL_KEY,null_status);

					// created
					JSONObject created = actions.getJSONObject("created");
					saveSpecificPreferencesForStatus(editor,NPayConstants.CREATED_KEY,created);

					// pending
					JSONObject pending = actions.getJSONObject("pending");
					saveSpecificPreferencesForStatus(editor,NPayConstants.PENDING_KEY,pending);

					// active
					JSONObject active = actions.getJSONObject("active");
					saveSpecificPreferencesForStatus(editor,NPayConstants.ACTIVE_KEY,active);

					// pending renewal
					JSONObject pending_renewal = actions.getJSONObject("pending renewal");
					saveSpecificPreferencesForStatus(editor,NPayConstants.PENDING_RENEWAL_KEY,pending_renewal);

					// successful renewal
					JSONObject successful_renewal = actions.getJSONObject("successful renewal");
					saveSpecificPreferencesForStatus(editor,NPayConstants.SUCCESFUL_RENEWAL_KEY,successful_renewal);

					// cancelling
					JSONObject cancelling = actions.getJSONObject("cancelling");
					saveSpecificPreferencesForStatus(editor,NPayConstants.CANCELING_KEY,cancelling);

					// canceled
					JSONObject canceled = actions.getJSONObject("canceled");
					saveSpecificPreferencesForStatus(editor,NPayConstants.CANCELED_KEY,canceled);

					// offline allow
					JSONObject offline_allow = actions.getJSONObject("offline_allow");
					saveSpecificPreferencesForStatus(editor,NPayConstants.OFFLINE_ALLOW_KEY,offline_allow);

					// offline deny
					JSONObject offline_deny = actions.getJSONObject("offline_deny");
					saveSpecificPreferencesForStatus(editor,NPayConstants.OFFLINE_DENY_KEY,offline_deny);

					// canceled allow
					JSONObject canceled_allow = actions.getJSONObject("canceled_allow");
					saveSpecificPreferencesForStatus(editor,NPayConstants.CANCELED_ALLOW_KEY,canceled_allow);
					
					// Reached only when every status was staged. Until this point nothing from the
					// response has been written.
					editor.commit();
					
					rulesCreated = true;
					
				} else {
					rulesCreated = false;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				rulesCreated = false;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			rulesCreated = false;
		} catch (IOException e) {
			e.printStackTrace();
			rulesCreated = false;
		} finally {
			// In finally, so the connection is released on every outcome, including unchecked
			// exceptions.
			httpclient.getConnectionManager().shutdown();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		pd.dismiss();

		listener.onRulesReceived(rulesCreated);

	}
	
	/**
	 * Messages are positional: the array entry at index must hold a lang field. With the calls
	 * below, the server must send en at 0, es at 1 and pt at 2, or getString throws.
	 */
	public String getMessageSus (int index, String lang, JSONObject jsonAction) throws JSONException {
    	
		JSONArray jsonArray = jsonAction.getJSONArray("message");
		
		String jsonString = jsonArray.getJSONObject(index).getString(lang);
		
		return jsonString;
	}

	/**
	 * The action code is required. Messages and url are written only when present, so a previously
	 * stored value for an absent one stays in the file. For example, for active the keys are
	 * action_active, active_msj_en, active_msj_es, active_msj_pt and active_url.
	 */
	public void saveSpecificPreferencesForStatus(SharedPreferences.Editor editor, String status, JSONObject jsonAction) throws JSONException{

		editor.putInt("action_"+status, jsonAction.getInt("action"));

		if(jsonAction.has("message")){
			editor.putString(status + "_msj_en", getMessageSus(0, "en", jsonAction));
			editor.putString(status + "_msj_es", getMessageSus(1, "es", jsonAction));
			editor.putString(status + "_msj_pt", getMessageSus(2, "pt", jsonAction));
		}

		if(jsonAction.has("url")){
			editor.putString(status + "_url", jsonAction.getString("url"));
		}
	}
}
