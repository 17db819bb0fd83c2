/*
 * Runs one subscription-status request off the UI thread and turns the server's reply into a
 * single allow-or-deny callback. onPreExecute shows a blocking progress dialog. onPostExecute
 * dismisses it, parses the JSON reply, maps the status string to a rule key and passes that key to
 * doActionRule. doActionRule reads the stored action code and access counter from the
 * "susc_preferences" store. It may toast a localized message or open a subscription page, and it
 * returns whether the app may open. For a canceled subscription the paid period is computed first,
 * so that the access reset and rule code 3 can use the result.
 */
package io.npay.subscriptions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.network_resource.NPayHttpHelper;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayInfoHelper;

import java.util.Calendar;

import org.json.JSONObject;

public class NPayAsyncSubscriptionStatusTask extends
		AsyncTask<String, Void, String> {
	/**
	 * Created in onPreExecute and dismissed at the start of onPostExecute; both run on the UI
	 * thread.
	 */
	private ProgressDialog pd;
	private OnSubscriptionStatusReceivedListener onSubscriptionStatusReceivedListener;
	public Context context;
	/**
	 * Holds meta.code from the parsed reply; only 200 leads on to the status rules, and any other
	 * code denies.
	 */
	public int response_code;
	/**
	 * Set only by setSubscriptionIsStillValid, which runs only for a canceled status; otherwise it
	 * keeps its default false, so rule code 3 on any other status takes the deny branch.
	 */
	private boolean subscriptionIsStillValid;

	public NPayAsyncSubscriptionStatusTask(
			OnSubscriptionStatusReceivedListener onSubscriptionStatusReceivedListener,
			Context context) {
		this.onSubscriptionStatusReceivedListener = onSubscriptionStatusReceivedListener;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the URL and params[1] the parameter string built by the caller; any
		// exception leaves the response empty, which onPostExecute reports as a denial.
		String url = params[0];
		String response = "";
		try {
			response = NPayHttpHelper.executeHttpGet(url, params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		NPayDialogTexts dialog = new NPayDialogTexts();
		pd = new ProgressDialog(context, 0);
		pd.setMessage(dialog.getDialogText("msg_checking_subscription"));
		// Not cancelable, so the user waits until onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected void onPostExecute(String response) {
		JSONObject dataObject;
		boolean offlineUseAllowDeny = false;
		pd.dismiss();
		// An empty body, as left by a failed request, denies without parsing.
		if (response.equals("")) {

			onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(false);

		} else {
			try {
				JSONObject res = new JSONObject(response);
				response_code = res.getJSONObject("meta").getInt("code");
				if (response_code == 200) {

					dataObject = res.getJSONObject("data");
					String subscriptionStatus = dataObject.getString("status");
					// The literal text "null" is checked as well, since org.json's getString
					// renders a JSON null value as that text.
					if ((subscriptionStatus == null)
							|| subscriptionStatus.equals("null")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.NULL_KEY);
					} else if (subscriptionStatus.equals("created")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.CREATED_KEY);
					} else if (subscriptionStatus.equals("pending")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.PENDING_KEY);
					} else if (subscriptionStatus.equals("active")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.ACTIVE_KEY);
					} else if (subscriptionStatus.equals("pending_renewal")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.PENDING_RENEWAL_KEY);
					} else if (subscriptionStatus
							.equals("successful_renewal")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.SUCCESFUL_RENEWAL_KEY);
					} else if (subscriptionStatus.equals("canceling")) {
						offlineUseAllowDeny = doActionRule(NPayConstants.CANCELING_KEY);
					} else if (subscriptionStatus.equals("canceled")) {
						int optUpdated;
						int subscriptionCreated = dataObject.getInt("created");
						// The updated field is optional; -1 marks it absent, so the paid period is
						// then counted from created.
						optUpdated = dataObject.optInt("updated", -1);
						JSONObject serviceParams = dataObject.getJSONObject("service");
						String interval = serviceParams.getString("interval");
						int interval_count = serviceParams.getInt("interval_count");
						// Must run before doActionRule, so that both the access reset for the
						// canceled key and rule code 3 see the computed validity.
						setSubscriptionIsStillValid(subscriptionCreated, optUpdated, interval, interval_count);
						offlineUseAllowDeny = doActionRule(NPayConstants.CANCELED_KEY);
					}
					// Reached for every status, including unmatched ones, which keep the initial
					// false and so deny.
					onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(offlineUseAllowDeny);

				} else {
					
					onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(false);
				}
			} catch (Exception e) {
				// Any parse failure, such as a missing meta, data or service field, denies.
				e.printStackTrace();
				onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(false);
			}
		}
	}

	/**
	 * Reads action_<status_key>, defaulting to -10, which falls to the final deny branch. Before
	 * acting, it refreshes allowed_accesses for the status: active, successful renewal and
	 * canceling refill it to max_allowed_accesses, null empties it, and canceled empties it only
	 * once the paid period is over. Messages come from <status_key>_msj_<locale> and are toasted
	 * only when stored.
	 */
	public boolean doActionRule(String status_key) {
		String msj_txt;
		String url_txt;
		boolean appCanBeOpen = true;
		boolean appCannotBeOpen = false;
		SharedPreferences sharedPrefs = context.getSharedPreferences("susc_preferences", 0);
		String locale = NPayInfoHelper.getSystemLanguage();
		// Read before the editor writes below, so the counter refresh never changes which action
		// runs.
		int action_key = sharedPrefs.getInt("action_" + status_key, -10);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		if (status_key.equals(NPayConstants.ACTIVE_KEY)
				|| status_key.equals(NPayConstants.SUCCESFUL_RENEWAL_KEY)
				|| status_key.equals(NPayConstants.CANCELING_KEY)) {
			int accesosPermitidos = sharedPrefs.getInt("max_allowed_accesses", 0);
			editor.putInt("allowed_accesses", accesosPermitidos);
			editor.commit();
		} else if (status_key.equals(NPayConstants.NULL_KEY)) {
			editor.putInt("allowed_accesses", 0);
			editor.commit();
		} else if (status_key.equals(NPayConstants.CANCELED_KEY)) {
			if (!getSubscriptionIsStillValid()) {
				editor.putInt("allowed_accesses", 0);
				editor.commit();
			}
		}
		// Stored action codes: 0 and 2 deny, 1 allow, 3 check the paid period,
		// 4 and 5 spend one of the allowed accesses, 6 deny and open the subscription URL
		if (action_key == 0) {
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			return appCannotBeOpen;
		} else if (action_key == 1) {
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			return appCanBeOpen;
		} else if (action_key == 2) {
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			return appCannotBeOpen;
		} else if (action_key == 4) {
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			int accesosRestantes = sharedPrefs.getInt("allowed_accesses", 0);
			if (accesosRestantes > 0) {
				int accesosNuevos;
				accesosNuevos = accesosRestantes - 1;
				editor.putInt("allowed_accesses", accesosNuevos);
				editor.commit();
				return appCanBeOpen;
			} else {
				return appCannotBeOpen;
			}
		} else if (action_key == 5) {
			// Unlike code 4, a missing counter, seen as the -100 sentinel, is first seeded from
			// max_allowed_accesses. Example: no counter and a max of 3 stores 3, then 2, and
			// allows.
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			int accesosPermitidosFinal = sharedPrefs.getInt("allowed_accesses", -100);
			if (accesosPermitidosFinal == -100) {
				accesosPermitidosFinal = sharedPrefs.getInt("max_allowed_accesses", 0);
				editor.putInt("allowed_accesses", accesosPermitidosFinal);
				editor.commit();
			}
			if (accesosPermitidosFinal > 0) {
				int nuevosAccesos = accesosPermitidosFinal - 1;
				editor.putInt("allowed_accesses", nuevosAccesos);
				editor.commit();
				return appCanBeOpen;
			} else {
				return appCannotBeOpen;
			}
		} else if (action_key == 6) {
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			// A status-specific URL takes precedence over the general subscription_url;
			// FLAG_ACTIVITY_NEW_TASK lets the view intent start from a non-activity context.
			url_txt = sharedPrefs.getString(status_key + "_url", null);
			if (url_txt == null) {
				url_txt = sharedPrefs.getString("subscription_url", "www");
			}
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url_txt));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return appCannotBeOpen;
		} else if (action_key == 3) {
			// Within the paid period the decision is handed to the rule stored for
			// CANCELED_ALLOW_KEY; otherwise the message and URL come from the current status key.
			if (getSubscriptionIsStillValid()) {
				return doActionRule(NPayConstants.CANCELED_ALLOW_KEY);
			} else {
				msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
				if (msj_txt != null) {
					Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
				}
				url_txt = sharedPrefs.getString(status_key + "_url", null);

				if (url_txt == null) {
					url_txt = sharedPrefs.getString("subscription_url", "www");
				}
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url_txt));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return appCannotBeOpen;
			}
		} else {
			// Covers the -10 default when no rule is stored, and any code not handled above.
			msj_txt = sharedPrefs.getString(status_key + "_msj_" + locale, null);
			if (msj_txt != null) {
				Toast.makeText(context, msj_txt, Toast.LENGTH_LONG).show();
			}
			return appCannotBeOpen;
		}
	}

	/**
	 * Takes updated, or created when updated is absent, converts it from seconds to milliseconds
	 * and truncates it to local midnight. It then adds the interval count times the days for the
	 * interval unit to get the next payment date; an unrecognised interval leaves that date equal
	 * to the start. The subscription counts as valid only while today's midnight is strictly
	 * before that date, so on the payment day itself it is already invalid.
	 */
	private void setSubscriptionIsStillValid(int subscriptionCreated, int optUpdated,
			String interval, int intervalCount) {
		long subscriptionStartDate;
		long nextPaymentDate;
		subscriptionStartDate = optUpdated == -1 ? (long) subscriptionCreated * 1000 : (long) optUpdated * 1000;
		subscriptionStartDate = stripDateInMillis(subscriptionStartDate);

		if (interval.equals(NPayConstants._DAY_INTERVAL)) {
			nextPaymentDate = subscriptionStartDate + (NPayConstants._DAY * intervalCount * NPayConstants._DAY_MS);
		} else if (interval.equals(NPayConstants._WEEK_INTERVAL)) {
			nextPaymentDate = subscriptionStartDate + (NPayConstants._WEEK_DAYS * intervalCount * NPayConstants._DAY_MS);
		} else if (interval.equals(NPayConstants._MONTH_INTERVAL)) {
			nextPaymentDate = subscriptionStartDate + (NPayConstants._MONTH_DAYS * intervalCount * NPayConstants._DAY_MS);
		} else if (interval.equals(NPayConstants._YEAR_INTERVAL)) {
			nextPaymentDate = subscriptionStartDate + (NPayConstants._YEAR_DAYS * intervalCount * NPayConstants._DAY_MS);
		} else {
			nextPaymentDate = subscriptionStartDate;
		}
		// The variable now holds today's local midnight, so both sides of the comparison are
		// aligned to whole days.
		subscriptionStartDate = stripDateInMillis(System.currentTimeMillis());
		if (subscriptionStartDate >= nextPaymentDate) {
			subscriptionIsStillValid = false;
		} else {
			subscriptionIsStillValid = true;
		}
	}

	private boolean getSubscriptionIsStillValid() {
		return subscriptionIsStillValid;
	}

	/**
	 * Truncates to 00:00:00.000 in the device's default time zone; non-lenient mode rejects
	 * out-of-range fields when the time is recomputed.
	 */
	private long stripDateInMillis(long inputTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setLenient(false);
		calendar.setTimeInMillis(inputTime);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
