/*
 * Keeps the local credentials row in step with the device. On first use, or after the IMSI
 * changes, it stores SDK key, IMEI, IMSI and MSISDN; when no MSISDN is known it hands off to
 * NPayParseCredentialsJson to fetch one through the headers endpoint. hasValidCredentials checks
 * that the stored row has a customer id, msisdn and mobile token. The two-argument constructor
 * leaves the web view context, process handler and custom view unset, so only the five-argument
 * one can drive getExtraCredentials.
 */
package io.npay.user_credentials;

import android.content.Context;
import android.database.Cursor;

import io.npay.custom_view.NPayCustomView;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayDeviceInfo;

public class NPayUserCredentials {

	// class fields
	private Context context, contextQueryHandler, contextWebView;
	private NPayQueryHandler qh;
	private NPayDeviceInfo dci;
	private NPayProcessHandler processHandler;
	private NPayCustomView cv;

	// constructor for getting and saving all user credentials
	public NPayUserCredentials(Context context, Context contextQueryHandler,
			Context contextWebView, NPayProcessHandler processHandler,
			NPayCustomView cv) {
		this.context = context;
		this.contextQueryHandler = contextQueryHandler;
		this.contextWebView = contextWebView;
		qh = new NPayQueryHandler(this.contextQueryHandler);
		dci = new NPayDeviceInfo(this.context);
		this.processHandler = processHandler;
		this.cv = cv;
	}

	public NPayUserCredentials(Context context, Context contextQueryHandler) {
		this.context = context;
		this.contextQueryHandler = contextQueryHandler;
		qh = new NPayQueryHandler(this.contextQueryHandler);
		dci = new NPayDeviceInfo(this.context);
	}

	// get credentials for first time
	public boolean getSdkKey() {
		// Returns false only when a gateway lookup was started instead of saving; a present row
		// with the same IMSI returns true without writing.
		String sdkKey = dci.getSdkKey();
		String imi;

		boolean dataSaved = true;

		Cursor cursor = qh
				.select("SELECT sdk_key, imsi FROM user_credentials WHERE id = 1");

		// there's no data on the user_credentials table about the developer, add
		// now
		if (cursor.getCount() <= 0) {
			cursor.close();
			dataSaved = getCommonData(sdkKey);
		} else {
			imi = dci.getIMSI();
			// On an IMSI change, the new IMSI is stored and the device-info msisdn is cleared
			// before getCommonData runs again.
			if (!cursor.getString(1).equals(imi)) { // imsi has changed, update
													// insert new data
				cursor.close();
				qh.update("UPDATE user_credentials " + "SET imsi = '" + escapeSql(imi)
						+ "' " + "WHERE id = 1");
				dci.setMsisdn("");
				dataSaved = getCommonData(sdkKey);
			} else {
				cursor.close();
			}
		}
		return dataSaved;

	}

	public boolean getCommonData(String sdkKey) {
		String imei = dci.getIMEI();
		String imsi = dci.getIMSI();
		String msisdn = dci.getMSISDN();

		boolean dataSaved;

		// An empty msisdn starts the asynchronous header lookup and returns false; the credentials
		// arrive later through NPayParseCredentialsJson.send.
		if (msisdn.length() <= 0) { // there's no msisdn, procceed to get one
									// from gateway header
			getExtraCredentials(NPayConstants.HEADERS);
			dataSaved = false;
		} else {
			// Inserted as not registered; customer id, token and uuid are left for the gateway
			// flow to fill.
			qh.insert("INSERT INTO user_credentials "
					+ "(sdk_key, imei, imsi, msisdn, registered) " + "VALUES('"
					+ escapeSql(sdkKey) + "', '" + escapeSql(imei) + "','" + escapeSql(imsi) + "','" + escapeSql(msisdn)
					+ "', 0)");
			dataSaved = true;
		}

		return dataSaved;
	}

	// get missing data from gateway (msisdn or uuid)
	public void getExtraCredentials(int response) {

		// Shares this object's query handler and uses the web view context.
		NPayParseCredentialsJson pclj = new NPayParseCredentialsJson(
				contextWebView, qh, processHandler, cv);
		pclj.setRequestJSon(response);
	}

	// check the user credentials
	public boolean hasValidCredentials() {
		
		
		String msisdn;
		String token_mobile;
		String id_user_npay;
		boolean dataSaved = false;
		
		// LIMIT 1 reads whichever row comes first, with no id filter.
		Cursor cursor = qh.select("SELECT id_user_npay, msisdn, token_mobile FROM user_credentials LIMIT 1");
		if (cursor.getCount() == 1) {
			id_user_npay = cursor.getString(0);
			msisdn = cursor.getString(1);
			token_mobile = cursor.getString(2);
			cursor.close();
			
			// Null columns are treated as empty so the length checks cannot throw; for example, a
			// null token makes the result false.
			msisdn = msisdn == null? "" : msisdn;
			token_mobile = token_mobile == null ? "" : token_mobile;
			id_user_npay = id_user_npay == null? "":  id_user_npay;
			
			if (
					 id_user_npay.length() != 0 &&
					 msisdn.length()  != 0 &&
					 token_mobile.length() != 0) {
				
				dataSaved = true;
				
			}			
			
		} else {
			cursor.close();
			dataSaved = false;
			
		}
		
		
		return dataSaved;
	}

	// doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		// For example, a'b becomes a''b; null stays null and is written as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
