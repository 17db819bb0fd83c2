/*
 * Background task that builds a checkout-style parameter list from fixed values and finishes with
 * the result 0, ignoring its input strings.
 */
package io.npay.purchase_payment;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

 class NPayRequestData extends AsyncTask<String, Integer, Integer> {

      // Builds a list of placeholder checkout parameters; nothing is sent.
      @Override protected Integer doInBackground(String... params) {
          
          // Capacity 12 matches the twelve pairs added below; the keys are the ones SendData sends
          // to the checkout endpoint, but every value here is a fixed literal.
          ArrayList<NameValuePair> cposData = new ArrayList<NameValuePair>(12);
          cposData.add(new BasicNameValuePair("id_item", "1"));
          cposData.add(new BasicNameValuePair("id_customer", "customer"));
          cposData.add(new BasicNameValuePair("sdk_key", "esedeca"));
          cposData.add(new BasicNameValuePair("description", "descripcion"));
          cposData.add(new BasicNameValuePair("id_rate", "aidirrate"));
          cposData.add(new BasicNameValuePair("item_type", "itemtaip"));
          cposData.add(new BasicNameValuePair("language_code", "languashcoud"));
          cposData.add(new BasicNameValuePair("sku", "esecau"));
          cposData.add(new BasicNameValuePair("item_name", "itemnaim"));
          cposData.add(new BasicNameValuePair("msisdn", "mesisden"));
          cposData.add(new BasicNameValuePair("mobile_account_token", "mobailacaunttouquen"));
          cposData.add(new BasicNameValuePair("uuid", "uuide"));

          // The list is dropped when this method returns; only the constant 0 reaches the result.
          return Integer.valueOf(0);
      }
      
    
      /**
       * doInBackground never publishes progress, so there is nothing to handle here.
       */
      @Override protected void onProgressUpdate(Integer... progress) {
           
      }

      protected void onPostExecute(String result) {
          
      }

}
