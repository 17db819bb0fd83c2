/*
 * Sends the PIN request off the UI thread and turns the reply into a PinItem. onPreExecute shows a
 * non-cancelable spinner. doInBackground builds a GET URL with the values in the query string and
 * calls SendPinHttpHelper.HttpGET. onPostExecute dismisses the spinner and calls the listener with
 * a PinItem when meta.code is 200, and with null otherwise.
 */
package io.npay.hub_send_pin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.npay.hub.language.LanguageHelper;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SendPinAsyncTask extends AsyncTask<String, String, String> {
	private ProgressDialog pd;
	public int responseCode;
	private OnPinItemReceivedListener onPinItemReceivedListener;
	private static String TAG = "Send Pin Async Task";
	public Context context;

	public SendPinAsyncTask(
			OnPinItemReceivedListener onPinItemReceivedListener, Context context) {
		this.onPinItemReceivedListener = onPinItemReceivedListener;
		this.context = context;
	}

	/**
	 * Every value except the URL and id_service goes through encode, so a msisdn of +521234 is
	 * sent as %2B521234. id_service is placed in the path as given.
	 */
	@Override
	protected String doInBackground(String... params) {
		// params[0] => URL webservice interface pin
		// params[1] => id_service
		// params[2] => client_secret
		// params[3] => country
		// params[4] => carrier
		// params[5] => media
		// params[6] => keyword
		// params[7] => msisdn

		String URL = params[0] + params[1] + "/send" + "/?client_secret="+ encode(params[2]) + "&country=" + encode(params[3]) + "&carrier=" + encode(params[4])
				+ "&media=" + encode(params[5]) + "&keyword=" + encode(params[6]) + "&msisdn=" + encode(params[7]);

		return SendPinHttpHelper.HttpGET(URL);
	}

	/**
	 * String.valueOf turns a null value into the text null before encoding. The checked
	 * UnsupportedEncodingException is rethrown unchecked, which happens only if the platform lacks
	 * UTF-8.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onPreExecute() {
		this.pd = new ProgressDialog(context, ProgressDialog.STYLE_SPINNER);
		this.pd.setMessage(new LanguageHelper().getLoadingMessage());
		this.pd.setCancelable(false);
		this.pd.show();
	}

	@Override
	protected void onPostExecute(String result) {
		// The spinner is dismissed first, so each branch below leaves it closed.
		this.pd.dismiss();

		// JSON Object
		if (result.equals("")) {
			onPinItemReceivedListener.onPinItemReceivedListener(null);
		} else {
			try {
				JSONObject jsonRootObject = new JSONObject(result);

				this.responseCode = jsonRootObject.getJSONObject("meta").getInt("code");

				// The API response was success
				if (this.responseCode == 200) {
					// A missing data object throws here, and the catch then hands null to the
					// listener.
					getDetails(jsonRootObject.getJSONObject("data"));
				} else {
					Toast toast = Toast.makeText(context, new LanguageHelper().getServiceMessage(), Toast.LENGTH_LONG);
					toast.show();
					onPinItemReceivedListener.onPinItemReceivedListener(null);
					Log.e(TAG, "Listener empty, Response Code different from 200");
				}
			} catch (Exception e) {
				e.printStackTrace();
				onPinItemReceivedListener.onPinItemReceivedListener(null);
			}
		}
	}

	/**
	 * The opt accessors turn missing keys into empty text, false or 0 instead of throwing, so any
	 * 200 reply that has a data object yields a PinItem.
	 */
	public void getDetails(JSONObject data) {
		PinItem pinItem = new PinItem();

		pinItem.setObject(data.optString("object"));
		pinItem.setIdService(data.optString("id_service"));
		pinItem.setSent(data.optBoolean("sent"));
		pinItem.setResultCode(data.optInt("result_code"));
		pinItem.setResultDescription(data.optString("result_description"));
		pinItem.setIdSubscription(data.optString("id_subscription"));
		pinItem.setIdCustomer(data.optString("id_customer"));
		pinItem.setCreated(data.optInt("created"));
		pinItem.setUpdated(data.optInt("updated"));
		pinItem.setStatus(data.optString("status"));
		
		onPinItemReceivedListener.onPinItemReceivedListener(pinItem);
	}
}
