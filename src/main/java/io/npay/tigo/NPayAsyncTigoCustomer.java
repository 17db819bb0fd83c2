/*
 * Looks up a Tigo customer on a background thread. It shows a non-cancelable loading dialog, sends
 * an HTTP GET carrying the SDK key, msisdn and country, and on the UI thread tells the listener
 * whether the reply's meta.code was 200, along with the raw body. The customerReceived flag is
 * written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
 * background step ends. Callers must pass msisdn and then country as the first two execute
 * arguments.
 */
package io.npay.tigo;

import android.app.ProgressDialog;
import android.content.Context;
import org.apache.http.ParseException;
import android.os.AsyncTask;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.resources.NPayDeviceInfo;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NPayAsyncTigoCustomer extends AsyncTask<String, Void, String> {        

        private ProgressDialog pd;
        Context Contexto;
        OnNPayTigoAPIResponsesListener listener;
        /**
         * Handed from the background thread to onPostExecute; each handled path in doInBackground
         * assigns it.
         */
        boolean customerReceived;
        
        public NPayAsyncTigoCustomer(Context context, OnNPayTigoAPIResponsesListener listener)  {
        	Contexto = context;
        	this.listener = listener;
        }
        
        @Override
        protected void onPreExecute() {        	
        	NPayDialogTexts texts = new NPayDialogTexts();
            // The dialog is built when the task starts, using the context given to the
            // constructor.
            pd = new ProgressDialog(Contexto, 0);
            pd.setMessage(texts.getDialogText("msg_loading"));
            pd.setCancelable(false);	
            pd.show();        
        }

        @Override
     protected String doInBackground(String... params) {
             String result = "";
             // Fewer than two arguments throws ArrayIndexOutOfBoundsException; both values go into
             // the query string without encoding.
             String msisdn = params[0];
             String country = params[1];   
             NPayDeviceInfo dci = new NPayDeviceInfo(Contexto);
             HttpClient httpclient = new DefaultHttpClient();
             HttpResponse response = null;
             HttpGet httpget = new HttpGet("https://api.npay.io/config/v1/tigo/customer/?sdk_key=" + dci.getSdkKey() + "&msisdn=" + msisdn + "&country=" + country);                                 
             try {
                 response = httpclient.execute(httpget);
                 HttpEntity entity = response.getEntity();
                 // On a ParseException the body stays "", so the JSON parse below fails and the
                 // flag ends false.
                 try{result = EntityUtils.toString(entity);
                 }catch(ParseException pe){pe.printStackTrace();result = "";}
                 
                 JSONObject meta = null;
                 try {
                     meta =  new JSONObject(result).getJSONObject("meta");
                     int codeResponse = 0;
                     // Only code 200 counts as found; for example {"meta":{"code":404}} sets
                     // false, but the body is still returned to the listener.
                     codeResponse = meta.getInt("code");    
                     
                     if(codeResponse == 200)          
                     	customerReceived = true;
                     else          
                     	customerReceived = false;
                     
                 } catch (JSONException je) {
                 	je.printStackTrace();
                 	customerReceived = false;
                 }
                                          
             } catch (ClientProtocolException e1) {e1.printStackTrace();customerReceived = false;}
				 catch (IOException e2) {e2.printStackTrace();customerReceived = false;}
				 finally {httpclient.getConnectionManager().shutdown();}
             
     	// An empty string here means the request or body read failed.
     	return result;           
         }
        

     protected void onPostExecute(String result) {
    	 pd.dismiss();    	 	 
    	 listener.onNPayTigoAPICustomerResponseReceived(customerReceived, result);
     }
        
    }
