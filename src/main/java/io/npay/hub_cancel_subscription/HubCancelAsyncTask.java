/*
 * Sends the cancellation request and reports its outcome. onPreExecute shows a blocking progress
 * dialog, doInBackground posts to the subscription's cancel URL through HubCancelHttpHelper, and
 * onPostExecute parses the reply. On code 200, getDetails builds a CancelResponse, hands it to the
 * listener and records id_service. NPay then fetches that service's details, and
 * HubCancelDetailListener shows the final dialog. Every failure path calls the listener with null.
 */
package io.npay.hub_cancel_subscription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.activity.NPay;
import io.npay.hub.language.LanguageHelper;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HubCancelAsyncTask extends AsyncTask<String, String, String> {

	private static String TAG = "Hub Cancel Async Task";
	private OnSubscriptionCancelledListener onSubscriptionCancelledListener;
	private String id_service;
	private ProgressDialog pd;
	public Activity context;
	public int responseCode;
	private NPay npay;
	
	/**
	 * listen6 is a field initialiser, which runs before this body, so it is non-null when
	 * registered here.
	 */
	public HubCancelAsyncTask(OnSubscriptionCancelledListener onSubscriptionCancelledListener, Activity context) {
		this.context = context;
		this.onSubscriptionCancelledListener = onSubscriptionCancelledListener;
		npay = new NPay(context);
		npay.setOnServiceDetailReceivedListener(listen6);
	}

	/**
	 * Expects params in the order base URL, id_subscription, client secret. A base "B" and id "s1"
	 * give "Bs1/cancel/".
	 */
	protected String doInBackground(String... params) {
		String response = "";

		String url = params[0] + params[1] + "/cancel/";
		// The helper takes the secret before the id, so params[2] is passed ahead of params[1].
		response = HubCancelHttpHelper.HttpPostCancel(url, params[2], params[1]);

		return response;
	}
	
	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(context, 0);
		pd.setMessage(new LanguageHelper().getCancellingSubMessage());
		pd.setCancelable(false);
		pd.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		Log.e("Cancel Async", result);
		// Dismissed before any branch, so the progress dialog never outlives the request.
		pd.dismiss();

		// HubCancelHttpHelper returns "" on any exception or on a missing content stream.
		if (result.equals("")) {
			onSubscriptionCancelledListener.onSubscriptionCancelledListener(null);
		} else {
			try {
				JSONObject json = new JSONObject(result);

				JSONObject meta = json.getJSONObject("meta");

				responseCode = meta.getInt("code");

				if (responseCode == 200) {
					JSONObject jsonData = json.getJSONObject("data");
					
					// Must run before the details request, because it sets id_service, which that
					// request uses.
					getDetails(jsonData);
					npay.getServiceDetails().getServiceDetails(id_service);

				} else {
					Toast.makeText(context, new LanguageHelper().getServiceMessage(), Toast.LENGTH_LONG).show();
					onSubscriptionCancelledListener.onSubscriptionCancelledListener(null);
                Log.d(TAG, "Listener empty, Response Code different from 200");
                }

			} catch (Exception e) {
				e.printStackTrace();
				onSubscriptionCancelledListener.onSubscriptionCancelledListener(null);
			}
		}

	}
	
	OnServiceDetailReceivedListener listen6 = new HubCancelDetailListener(this);
	
	/**
	 * Every key must be present. A missing one throws JSONException, which onPostExecute catches
	 * before reporting null. The reply's "canceled" key fills the cancelled field.
	 */
	public void getDetails(JSONObject jsonData) throws JSONException {

		CancelResponse response = new CancelResponse();
		
		response.setObject(jsonData.getString("object"));
		response.setIdSubscription(jsonData.getString("id_subscription"));
		response.setIdService(jsonData.getString("id_service"));
		id_service = jsonData.getString("id_service");
		response.setIdCustomer(jsonData.getString("id_customer"));
		response.setCreated(jsonData.getString("created"));
		response.setFirstCharge(jsonData.getString("first_charge"));
		response.setLastCharge(jsonData.getString("last_charge"));
		response.setNextCharge(jsonData.getString("next_charge"));
		response.setCancelled(jsonData.getString("canceled"));
		response.setStatus(jsonData.getString("status"));

		onSubscriptionCancelledListener.onSubscriptionCancelledListener(response);
	}

}
