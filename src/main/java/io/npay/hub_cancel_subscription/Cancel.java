/*
 * Starts the confirmation step of a subscription cancellation. CancelDetails saves the request
 * values in package-visible fields and asks NPay for the service's details; the details listener
 * writes the confirmation text into message. When a network is available, it also runs
 * CancelHttpAsyncTask on the service list. That task and its dialog listeners read the saved
 * fields back from this object, so one Cancel instance holds the state of one cancellation. GET
 * and convertInputStreamToString do the blocking HTTP work on the task's background thread.
 */
package io.npay.hub_cancel_subscription;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import io.npay.activity.NPay;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Cancel task to retrieve and filter details of client's subscriptions.
 * 
 */
public class Cancel {
	/**
	 * Set by CancelDetailListener. The dialog reads whatever value it holds when the service list
	 * is handled, and it is null until the details arrive.
	 */
	String message;
	String client_secret = "";
	Activity context;
	/**
	 * Passed on to the cancellation request when the user accepts.
	 */
	OnSubscriptionCancelledListener listener;
	String id_subscription;
	String keyword;
	/**
	 * Compared with each id_service in the service list to pick the entry that gets a dialog.
	 */
	String id_service;
	private NPay npay;
	
	public void CancelDetails(Activity context, String client_secret, String id_subscription, String keyword, OnSubscriptionCancelledListener listener, String id_service){
		this.context = context;
		this.listener = listener;
		this.client_secret = client_secret;
		this.id_subscription = id_subscription;
		this.keyword = keyword;
		this.id_service = id_service;
		// The details request is issued before the connectivity check, so it is sent even when
		// isConnected returns false.
		npay = new NPay(this.context);
		npay.setOnServiceDetailReceivedListener(listen6);
		npay.getServiceDetails().getServiceDetails(id_service);
		
		if(isConnected()){
		   	// The secret is appended by plain concatenation as the only query parameter.
		   	String url_string = "https://api.billing.example/subscriptions/v2/service/?client_secret="+client_secret;
			new CancelHttpAsyncTask(this).execute(url_string);
		}
	}
	
	/**
	 * Field initialisers run when Cancel is constructed, so this listener exists before
	 * CancelDetails registers it.
	 */
	OnServiceDetailReceivedListener listen6 = new CancelDetailListener(this);
	
//  GET METHOD - returns the response body, "FAIL" when there is no content, or "" on error //
	public static String GET(String url){
		InputStream inputStream = null;
        String result = "";
        String url2 =  url;
        
        Log.e("CANCEL", "GET");
        
        HttpClient httpclient = null;
        // Any exception is printed and leaves result as "". Callers therefore see "" for errors
        // and "FAIL" only for a null content stream.
        try {
            // create HttpClient
            httpclient = new DefaultHttpClient();

            // make GET request to the given URL
            HttpResponse httpResponse = httpclient.execute(new HttpGet(url2));

            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "FAIL";

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here as well as in convertInputStreamToString, and the
            // connection manager is shut down on every path. httpclient is null only if creating
            // it threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpclient != null)
                httpclient.getConnectionManager().shutdown();
        }
        
        return result;
	}

	public boolean isConnected(){
		Log.e("CANCEL", "isconnected");
		// Needs context, so it is valid only after CancelDetails has stored it. It returns true
		// only when an active network exists and reports connected.
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    if (networkInfo != null && networkInfo.isConnected())
	        return true;
	    else
	        return false;
	}
	
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		Log.e("CANCEL", "convert");
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
        while((line = bufferedReader.readLine()) != null)
            result += line;
 
        inputStream.close();
        return result;
 
    }
		

}
