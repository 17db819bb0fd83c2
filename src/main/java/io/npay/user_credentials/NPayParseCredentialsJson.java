/*
 * Opens a web view for one of four credential endpoints and takes the JSON reply in send. It
 * stores the user's credentials in the local user_credentials row with id 1, then continues the
 * flow chosen by the type of processHandler: a catalog fetch for purchases (whose callback reports
 * payment success), a subscription status check, or a parameters lookup. On a non-200 reply it
 * opens a user data dialog instead. The two-argument constructor leaves processHandler and cv
 * null, so setRequestJSon and send need the four-argument one.
 */
package io.npay.user_credentials;

import android.content.Context;
import android.database.Cursor;

import io.npay.catalog.NPayCatalog;
import io.npay.catalog.NPayCatalogStorage;
import io.npay.catalog.OnCatalogReceivedListener;
import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogUserData;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.hub_pin.HubDialogUserData;
import io.npay.hub_subscriptions.HubSubscriptions;
import io.npay.purchase_payment.NPayPurchasePayment;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayDeviceInfo;
import io.npay.subscriptions.NPaySubscription;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NPayParseCredentialsJson implements OnCatalogReceivedListener {
	
	private Context context;
	private NPayQueryHandler qh;
	private NPayDeviceInfo dci;
	private NPayProcessHandler processHandler;
	private NPayCustomView cv;
	
	public NPayParseCredentialsJson(Context context, NPayQueryHandler qh, 
									NPayProcessHandler processHandler, NPayCustomView cv) {
		this.context = context;
		this.qh = qh;
		this.processHandler = processHandler;		
		dci = new NPayDeviceInfo(this.context);
		this.cv = cv;
	}
	
	public NPayParseCredentialsJson(Context context) {
		this.context =  context;
		// This constructor creates its own query handler instead of sharing the caller's.
		qh = new NPayQueryHandler(this.context);
		dci = new NPayDeviceInfo(this.context);
	}
	
	// opens the credentials request for the given type in the web view
	public void setRequestJSon(int requestType) {
		String sdkKey = dci.getSdkKey();
		String imei =  dci.getIMEI();
		String imsi = dci.getIMSI();
		String msisdn = dci.getMSISDN();
		
		// Row id 1 is the single credentials row; column 0 is msisdn and column 1 is uuid.
		Cursor cursor = qh.select(
			"SELECT msisdn, uuid, registered FROM user_credentials WHERE id = 1");
		
		// The stored uuid is sent only when a row exists and the device has no msisdn; for
		// example, a stored row with a device msisdn of "" sends uuid=<stored uuid>, otherwise
		// uuid is empty. In this else branch the count check is already true.
		if(requestType == NPayConstants.MSISDN){		
			if (cursor.getCount() < 1) {
				cursor.close();
				// Login requests pass 101 here; the other three request types pass 100.
				cv.webview(
    				"https://api.npay.io/inapp/v1/customer/msisdn/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
    				100, this);
			} else {
				if (cursor.getCount() > 0 && msisdn.length() < 1) {
					String uuid = cursor.getString(1);
					cursor.close();
					cv.webview(
						"https://api.npay.io/inapp/v1/customer/msisdn/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=" + uuid, 
	    				100, this);
				} else {
					cursor.close();
					cv.webview(
						"https://api.npay.io/inapp/v1/customer/msisdn/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
						100, this);
				}		
			}
		}
		
		// sends request for authentication
		if(requestType == NPayConstants.LOG_IN){		
			if (cursor.getCount() < 1) {
				cursor.close();
				cv.webview(
					"https://api.npay.io/inapp/v1/customer/login/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
					101, this);
			} else {
				// Unlike the other types, login sends both the stored msisdn and uuid whenever a
				// row exists, whatever the device msisdn is.
				String msisdn_rec = cursor.getString(0);
				String uuid = cursor.getString(1);
				
				cursor.close();
				cv.webview(
					"https://api.npay.io/inapp/v1/customer/login/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=" + msisdn_rec + "&uuid=" + uuid,
					101, this);
			}			
		}
		
		// Same uuid rule as the MSISDN case, against the headers endpoint.
		if(requestType == NPayConstants.HEADERS){
			if (cursor.getCount() < 1) {
				cursor.close();
				cv.webview(
					"https://api.npay.io/inapp/v1/customer/headers/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
					100, this);
			} else {
				if (cursor.getCount() > 0 && msisdn.length() < 1) {
					String uuid = cursor.getString(1);
					cursor.close();
					cv.webview(
						"https://api.npay.io/inapp/v1/customer/headers/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=" + uuid, 
						100, this);
				} else {
					cursor.close();
					cv.webview(
						"https://api.npay.io/inapp/v1/customer/headers/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
						100, this);
				}		
			}	
		}		
		
		// Same uuid rule again, against the tigo_headers endpoint.
		if(requestType == NPayConstants.TIGO_HEADERS){
			if (cursor.getCount() < 1) {
				cursor.close();
				cv.webview(
					"https://api.npay.io/inapp/v1/customer/tigo_headers/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
					100, this);
			} else {
				if (cursor.getCount() > 0 && msisdn.length() < 1) {
					String uuid = cursor.getString(1);
					cursor.close();
					cv.webview(
						"https://api.npay.io/inapp/v1/customer/tigo_headers/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=" + uuid, 
						100, this);
				} else {
					cursor.close();
					cv.webview(
						"https://api.npay.io/inapp/v1/customer/tigo_headers/?sdk_key=" + sdkKey + "&imsi=" + imsi + "&imei=" + imei + "&msisdn=&uuid=", 
						100, this);
				}		
			}
		}
		
	}

	// parses the json response, sets some credentials
	public void send(String data) {
		JSONObject meta =  new JSONObject();
		JSONObject metaNumber = new JSONObject();
		JSONObject dataArray = new JSONObject();
		try {
			// A null reply closes the dialog and reports the payment as failed.
			if(data != null){
				JSONObject json = new JSONObject(data);
				meta = json.getJSONObject("meta");
				
				if (meta.getString("code").equals("200")) {
					dataArray = json.getJSONObject("data");
					
					// All seven data fields are required; if any one is missing, getString throws
					// and the catch below only closes the dialog.
					String msisdn = dataArray.getString("msisdn");
					String token_mobile = dataArray.getString("mobile_account_token");
					String id_user_npay = dataArray.getString("id_customer");
					String uuid = dataArray.getString("uuid");
					String country_code = dataArray.getString("country_code");
					String id_carrier = dataArray.getString("id_carrier");
					String register = dataArray.getString("register");
					
					// Credentials are stored first, then the dialogs close and the flow continues
					// by handler type; a handler of none of the three types gets no further call.
					setCredentials(msisdn, token_mobile, id_user_npay, uuid, country_code, id_carrier, register);
					cv.CancelDialog();
					cv.dismissProgressDialog();
					
					if (processHandler instanceof NPayPurchasePayment) {
						// This object is the catalog listener, so OnCatalogReceived finishes the
						// purchase flow.
						NPayCatalog catalog = new NPayCatalog(context, this);
						catalog.getCatalog();
					} else
						if (processHandler instanceof NPaySubscription)
							processHandler.getSubscriptionStatus();
						else
							if (processHandler instanceof HubSubscriptions)
								processHandler.getParameters();
				} else {
					cv.dismissProgressDialog();
					cv.CancelDialog();
					if (processHandler instanceof NPayPurchasePayment) {
						// The dialog is created for its side effect; the reference is not used.
						// The model constant tells purchase and subscription apart.
						@SuppressWarnings("unused")
						NPayDialogUserData dud = new NPayDialogUserData(context, context, 0, NPayConstants.ON_DEMAND_MODEL, processHandler);
					} else					
						if (processHandler instanceof NPaySubscription) {
							@SuppressWarnings("unused")
							NPayDialogUserData dud = new NPayDialogUserData(context, context, 0, NPayConstants.SUBSCRIPTION_MODEL, (NPaySubscription) processHandler);
						} else
							if(processHandler instanceof HubSubscriptions) {
								@SuppressWarnings("unused")
								HubDialogUserData dud = new HubDialogUserData(context, context, (HubSubscriptions) processHandler);
							}							
				}
			} else {
				cv.CancelDialog();
				processHandler.paymentAction(false);
			}
		} catch (JSONException e) {
			// JSON errors only close the dialog: paymentAction is not called and the progress
			// dialog is not dismissed here.
			cv.CancelDialog();
			e.printStackTrace();
		}
	}
	
	// determines the way to save user credentials
	public void setCredentials(String msisdn, String token_mobile,  
							   String id_user_npay, String uuid, String country_code, 
							   String id_carrier, String register) {
		
		addCredentialsDBOnly(msisdn, token_mobile,  id_user_npay, 
							 uuid, country_code, id_carrier, register);
		
		// Default catalog codes change only when both values are non-empty; for example, country
		// "" with carrier "5" skips the update.
		if (country_code.length() > 0  && id_carrier.length() > 0) {
			NPayCatalogStorage ncs = new NPayCatalogStorage(context);
			ncs.updateDefaultCodes(country_code, id_carrier);
		}		
	}
	
	// adds to internal db
	private void addCredentialsDBOnly(String msisdn, String token_mobile,  
				String id_user_npay, String uuid, String country_code, 
				String id_carrier, String register) {
		String sdkKey = dci.getSdkKey();
		String imei =  dci.getIMEI();
		String imsi = dci.getIMSI();
		String registered;
		
		// registered is "1" only when there is a uuid and register is "1"; uuid "" with register
		// "1" gives "0".
		if (uuid.length() > 0 && register.equals("1"))
			registered = "1";
		else
			registered = "0";
		
		Cursor cursor = qh.select(
				"SELECT msisdn from user_credentials WHERE id = 1");
		
		// there's no data yet, insert everything now
		if (cursor.getCount() < 1) {
			cursor.close();			
			// With no row yet, all columns are inserted at once.
			qh.insert(
			"INSERT INTO user_credentials " +
			"(sdk_key, imei, imsi, msisdn, id_user_npay, token_mobile, uuid, registered) " +
			"VALUES('" + escapeSql(sdkKey) + "', '" + escapeSql(imei) + "','" + escapeSql(imsi) + "','" + escapeSql(msisdn) + "','" + escapeSql(id_user_npay) + "', '" + escapeSql(token_mobile) + "', '" + escapeSql(uuid) + "', '" + registered + "')"
			);
		} else 
			// there's data and the msisdn has changed, updates
			if (cursor.getCount() == 1 && msisdn.length() > 0 && cursor.getString(0) != msisdn) {
				cursor.close();	
				qh.update(
					"UPDATE user_credentials " +
					"SET msisdn = '" + escapeSql(msisdn) + "', id_user_npay = '" + escapeSql(id_user_npay) + "', token_mobile = '" + escapeSql(token_mobile) + "' " +		
					"WHERE id = 1"
				);
	 		} else
				cursor.close();
		
		// When registered, the uuid and flag are written even if the earlier branch already
		// inserted them.
		if (register.equals("1")) {
			qh.update(
				"UPDATE user_credentials " +
				"SET id_user_npay = '" + escapeSql(id_user_npay) + "', uuid = '" + escapeSql(uuid) + "', registered = '" + registered + "' " +		
				"WHERE id = 1"
			);
		}
		
		// stores the msisdn on the device info
		dci.setMsisdn(msisdn);	
	}

	// doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		// For example, a'b becomes a''b; null stays null, which concatenation then writes as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	// changes payment status
	@Override
	public void OnCatalogReceived(int resultCode, List catalog) {
		// The result code and catalog list are ignored, so any catalog callback counts as payment
		// success.
		processHandler.paymentAction(true);		
	}
}
