/*
 * Collects device and subscriber identifiers and persists each one in its own SharedPreferences
 * file named after the value. Other code can then read them without querying telephony again.
 * getDeviceInfo reads the sdk_key manifest meta-data and, on devices with telephony, the device
 * id, subscriber id and line number. If the line number is missing, it takes the number from the
 * local user_credentials table instead. The setters write the same file/key pairs that the getters
 * read. The instance getters fall back to a live source when nothing is stored, while the two
 * static default-code readers return "" instead.
 */
package io.npay.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import io.npay.db_conn.NPayQueryHandler;

public class NPayDeviceInfo {

	Context context;
	/**
	 * Used only to read a stored msisdn when the SIM reports none.
	 */
	private NPayQueryHandler qh;

	public NPayDeviceInfo(Context con) {
		this.context = con;
		qh = new NPayQueryHandler(con);
	}

	/**
	 * Should run before the getters if they are to return stored values. If the package lookup
	 * fails, nothing is saved and the getters fall back to live sources.
	 */
	public void getDeviceInfo() {

		String imei, imsi, msisdn, sdkKey;

		try {       
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			sdkKey = bundle.get("sdk_key").toString();

			// Without the telephony feature, all three identifiers are saved as empty strings
			// rather than left unset.
			if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
				TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);        	
				imei = tManager.getDeviceId();
				imsi = tManager.getSubscriberId();
				msisdn = tManager.getLine1Number();
			}else{
				imei = "";
				imsi = "";
				msisdn = "";
			}

			// Only if msisdn is not obtained from the sim (it is nullable), 
			// get msisdn from local database.

			if (msisdn == null || msisdn.isEmpty()) {
				// Only a single stored row is used. With no row, msisdn keeps the null or empty
				// value it had.
				Cursor cMsisdn = qh.select("SELECT msisdn FROM user_credentials LIMIT 1");
				if (cMsisdn.getCount() == 1) {
					msisdn = cMsisdn.getString(0);
					if (msisdn == null)
						msisdn = "";
				}
				cMsisdn.close();
			}

			// Save the data obtained
			this.setUserCredentials(sdkKey, imei, imsi);
			this.setMsisdn(msisdn);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each value goes to a separate preferences file whose name equals its key. commit() writes
	 * synchronously, so the values are on disk when this returns.
	 */
	public void setUserCredentials(String sdkKey, String imei, String imsi){

		SharedPreferences.Editor sdkKeyEditor = context.getSharedPreferences("sdk_key", Context.MODE_PRIVATE).edit();
		sdkKeyEditor.putString("sdk_key", sdkKey);
		sdkKeyEditor.commit();

		SharedPreferences.Editor imeiEditor = context.getSharedPreferences("imei", Context.MODE_PRIVATE).edit();
		imeiEditor.putString("imei", imei);
		imeiEditor.commit();

		SharedPreferences.Editor imsiEditor = context.getSharedPreferences("imsi", Context.MODE_PRIVATE).edit();
		imsiEditor.putString("imsi", imsi);
		imsiEditor.commit();
	}

	public void setMsisdn(String msisdn){
		SharedPreferences.Editor msisdnEditor = context.getSharedPreferences("msisdn", Context.MODE_PRIVATE).edit();
		msisdnEditor.putString("msisdn", msisdn);
		msisdnEditor.commit();
	}

	/**
	 * Uses file defaultCountryCode with key country_code. getDefaultCountryCode reads the same
	 * pair, so the two must change together; the carrier code pair below works the same way.
	 */
	public void setDefaultCountryCode(String countryCode){
		SharedPreferences.Editor cCEditor = context.getSharedPreferences("defaultCountryCode", Context.MODE_PRIVATE).edit();
		cCEditor.putString("country_code", countryCode);
		cCEditor.commit();
	}

	public void setDefaultCarrierCode(String carrierCode){
		SharedPreferences.Editor cTEditor = context.getSharedPreferences("defaultCarrierCode", Context.MODE_PRIVATE).edit();
		cTEditor.putString("carrier_code", carrierCode);
		cTEditor.commit();
	}

	/**
	 * Prefers the stored key. If none is stored, it reads sdk_key from the manifest meta-data
	 * again but does not store it.
	 */
	public String getSdkKey(){

		String sdkKey = "";
		SharedPreferences preferences = context.getSharedPreferences("sdk_key", Context.MODE_PRIVATE);
		sdkKey = preferences.getString("sdk_key", null);

		if(sdkKey == null){
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				sdkKey = bundle.get("sdk_key").toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return sdkKey;
	}

	public String getIMSI(){

		String imsi = "";
		SharedPreferences preferences = context.getSharedPreferences("imsi", Context.MODE_PRIVATE);
		imsi = preferences.getString("imsi", null);

		// Nothing stored, so the live subscriber id is used, and null is turned into "".
		if(imsi == null){
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tManager.getSubscriberId();
			
			if(imsi == null)
				imsi = "";
		}

		return imsi;
	}

	public String getIMEI(){

		String imei = "";
		SharedPreferences preferences = context.getSharedPreferences("imei", Context.MODE_PRIVATE);
		imei = preferences.getString("imei", null);

		// Unlike getIMSI and getMSISDN, a null device id is returned as is, so this getter can
		// return null.
		if(imei == null){
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tManager.getDeviceId();
		}
		return imei;
	}

	public String getMSISDN(){

		String msisdn = "";
		SharedPreferences preferences = context.getSharedPreferences("msisdn", Context.MODE_PRIVATE);
		msisdn = preferences.getString("msisdn", null);

		if(msisdn == null){
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			msisdn = tManager.getLine1Number();

			if(msisdn == null)
				msisdn = "";
		}
		return msisdn;
	}

	/**
	 * Static, so callers need only a Context. An unset value yields "" rather than null, the same
	 * as getDefaultCarrierCode.
	 */
	public static String getDefaultCountryCode(Context ctx){

		String defaultCountryCode = "";
		SharedPreferences preferences = ctx.getSharedPreferences("defaultCountryCode", Context.MODE_PRIVATE);
		defaultCountryCode = preferences.getString("country_code", null);

		if(defaultCountryCode == null){
			defaultCountryCode = "";
		}
		return defaultCountryCode;
	}

	public static String getDefaultCarrierCode(Context ctx){

		String defaultCarrierCode = "";
		SharedPreferences preferences = ctx.getSharedPreferences("defaultCarrierCode", Context.MODE_PRIVATE);
		defaultCarrierCode = preferences.getString("carrier_code", null);

		if(defaultCarrierCode == null){
			defaultCarrierCode = "";
		}
		return defaultCarrierCode;
	}
}
