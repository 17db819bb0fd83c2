/*
 * Starts a request for a PIN to be sent. sendPin reads the client secret from the app's sdk_key
 * meta-data, checks connectivity through NPayNetworkHelper, and runs SendPinAsyncTask with the
 * fixed endpoint and the package-private fields. The result arrives later, on the UI thread,
 * through the OnPinItemReceivedListener passed to the constructor. sendPin should run on the UI
 * thread because it starts an AsyncTask.
 */
package io.npay.hub_send_pin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.npay.network_resource.NPayNetworkHelper;

public class SendPin {
	String id_service;
	String carrier;
	/**
	 * Stays empty when the app has no meta-data bundle, and is then sent as an empty
	 * client_secret.
	 */
	String client_secret = "";
	String msisdn;
	String country;
	String media;
	String keyword;
	OnPinItemReceivedListener onPinItemReceivedListener;

	private Context context;
	
	public SendPin(Context context, OnPinItemReceivedListener onPinItemReceivedListener) {
		this.context = context;
		this.onPinItemReceivedListener = onPinItemReceivedListener;
	}
	
	public void sendPin(){
		
		//Read the client_secret from the "sdk_key" meta-data
		try {
			ApplicationInfo app = this.context.getPackageManager().getApplicationInfo(
					this.context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			// Only NameNotFoundException is caught. A missing sdk_key throws out of sendPin.
			if (bundle != null) {
				this.client_secret = bundle.get("sdk_key").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// NPayNetworkHelper keeps this context in a static field, so the most recent caller's
		// context is the one every later user of the helper sees.
		NPayNetworkHelper.c = context;
		//The user has Internet connection
		if(NPayNetworkHelper.getConnectivityStatusString(context)!= "Not connected to Internet"){
			String NPAY_URL = "https://api.payments.example/subscriptions/v2/pin/";

			// The order must match the indices SendPinAsyncTask reads: URL, id_service,
			// client_secret, country, carrier, media, keyword, msisdn.
			String[] params = new String[] { NPAY_URL , this.id_service, this.client_secret, this.country, this.carrier, this.media, this.keyword, this.msisdn };

			SendPinAsyncTask SendPinAsyncTask;
			try {
				SendPinAsyncTask = new SendPinAsyncTask(onPinItemReceivedListener, context);
				SendPinAsyncTask.execute(params);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
