/*
 * Decides whether the app may open by first making sure subscription rules are stored and fresh,
 * then asking the server for the status. When online, missing or expired rules are fetched by
 * NPayGetSuscriptionRules, whose result returns through onRulesReceived before checkSubscription
 * starts the status task; fresh rules go straight to checkSubscription. When offline, the stored
 * count of allowed accesses decides, and a stored message, if present, is shown in a dialog on the
 * UI thread. The application context serves preferences, device info and the database, while the
 * activity context serves the network check, dialogs and tasks.
 */
package io.npay.subscriptions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.network_resource.NPayNetworkHelper;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayDeviceInfo;
import io.npay.resources.NPayGetSuscriptionRules;
import io.npay.resources.NPayInfoHelper;
import io.npay.resources.OnSubscriptionRulesReceivedListener;
import io.npay.user_credentials.NPayProcessHandler;

public class NPaySubscription extends NPayProcessHandler implements
		OnSubscriptionRulesReceivedListener {
	private Context context;
	NPayDeviceInfo deviceInfo;
	Context extContext;
	OnSubscriptionStatusReceivedListener onSubscriptionStatusReceivedListener;
	private NPayQueryHandler qh;

	/**
	 * currentActivityContext is cast to Activity for the offline dialogs, so it must be an
	 * activity.
	 */
	public NPaySubscription(Context ApplicationContext,
			OnSubscriptionStatusReceivedListener onSubscriptionStatusReceivedListener,
			Context currentActivityContext) {
		this.extContext = currentActivityContext;
		context = ApplicationContext;
		deviceInfo = new NPayDeviceInfo(context);
		this.onSubscriptionStatusReceivedListener = onSubscriptionStatusReceivedListener;
		qh = new NPayQueryHandler(context);

	}

	@Override
	public void getParameters() {

	}

	@Override
	public void paymentAction(boolean transactionIsProcessed) {
	}

	@Override
	public void getSubscriptionStatus() {
		final SharedPreferences sharedPrefs;
		sharedPrefs = context.getSharedPreferences("susc_preferences", 0);
		NPayNetworkHelper.c = extContext;
		int onlineStatus = NPayNetworkHelper.getOnlineStatus();
		if (onlineStatus != NPayConstants.TYPE_NOT_CONNECTED) {
			int rules_obtained = sharedPrefs.getInt("rules_obtained", 0);
			long expiration_date = sharedPrefs.getLong("expiration_date", 0);
			// Rules are refetched when never stored or when the current time in milliseconds has
			// reached expiration_date; an absent expiration_date reads as 0 and so also triggers a
			// fetch.
			if (rules_obtained == 0 || System.currentTimeMillis() >= expiration_date) {
				NPayGetSuscriptionRules getRules = new NPayGetSuscriptionRules(
						this.extContext, this);
				// Passes this instance as the rules listener, so the flow continues in
				// onRulesReceived.
				getRules.execute(new String[]{null, null, null});
			} else {
				checkSubscription();
			}
		} else {
			int rules_obtained = sharedPrefs.getInt("rules_obtained", 0);
			// Offline with no stored rules, only the no-network alert is shown and the listener is
			// not called here.
			if (rules_obtained == 0) {
				NPayNetworkHelper.showNoNetworkAlertDialog(null);
			} else {
				String locale = NPayInfoHelper.getSystemLanguage();
				int accesosRestantes = sharedPrefs.getInt("allowed_accesses", 0);
				// Each offline launch spends one stored access. Example: 1 left is stored as 0 and
				// this launch is allowed, but the next offline launch is denied.
				if (accesosRestantes > 0) {
					int accesosNuevos = accesosRestantes - 1;
					SharedPreferences.Editor cambiosAcceso = sharedPrefs.edit();
					cambiosAcceso.putInt("allowed_accesses", accesosNuevos);
					cambiosAcceso.commit();
					final String msj_txt = sharedPrefs.getString(NPayConstants.OFFLINE_ALLOW_KEY + "_msj_" + locale, null);
					final NPayDialogTexts texts = new NPayDialogTexts();
					// When an offline message is stored, the dialog receives the listener and the
					// result instead of the listener being called here.
					if (msj_txt != null) {
						((Activity) extContext)
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										NPayCustomView alertDialog = new NPayCustomView(
												extContext, null);
										alertDialog
												.alertSubscriptionListenerDialog(
														msj_txt,
														texts.getDialogText("title_network_not_found"),
														texts.getDialogText("btn_accept"),
														onSubscriptionStatusReceivedListener,
														true);
									}
								});
					} else {
						onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(true);
					}
				} else {
					final String msj_txt = sharedPrefs.getString(NPayConstants.OFFLINE_DENY_KEY + "_msj_" + locale, null);
					final NPayDialogTexts texts = new NPayDialogTexts();
					if (msj_txt != null) {
						((Activity) extContext)
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										NPayCustomView alertDialog = new NPayCustomView(
												extContext, null);
										alertDialog
												.alertSubscriptionListenerDialog(
														msj_txt,
														texts.getDialogText("title_network_not_found"),
														texts.getDialogText("btn_accept"),
														onSubscriptionStatusReceivedListener,
														false);
									}
								});
					} else {
						onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(false);
					}
				}
			}
		}
	}

	@Override
	public void onRulesReceived(boolean rulesWereObtained) {
		if (rulesWereObtained) {
			checkSubscription();
		} else {
			onSubscriptionStatusReceivedListener.onSubscriptionStatusReceive(false);
		}
	}

	/**
	 * Sends the status request with the SDK key, the first stored msisdn (empty if there is no row
	 * or it is null), and the default country and carrier codes. If an exception is thrown, it is
	 * printed and the listener is not called.
	 */
	public void checkSubscription() {
		try {
			String sdk_key;
			String msisdn = "";
			String country;
			String carrier;
			sdk_key = deviceInfo.getSdkKey();
			NPayAsyncSubscriptionStatusTask status = new NPayAsyncSubscriptionStatusTask(
					onSubscriptionStatusReceivedListener, extContext
			);
			Cursor c = qh.select("SELECT msisdn FROM user_credentials LIMIT 1");
			if (c.getCount() == 1) {
				msisdn = c.getString(0);
				msisdn = msisdn == null ? "" : msisdn;
			}
			c.close();
			deviceInfo.setMsisdn(msisdn);
			country = NPayDeviceInfo.getDefaultCountryCode(context);
			carrier = NPayDeviceInfo.getDefaultCarrierCode(context);
			String urlCreateUser = "https://api.npay.io/subscriptions/v1/parent_subscription/status";
			// The values are joined without URL encoding and passed as the task's second
			// parameter.
			String postParametersCreateUser = "sdk_key=" + sdk_key + "&"
					+ "msisdn=" + msisdn + "&country=" + country + "&"
					+ "carrier=" + carrier;
			status.execute(urlCreateUser, postParametersCreateUser);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
