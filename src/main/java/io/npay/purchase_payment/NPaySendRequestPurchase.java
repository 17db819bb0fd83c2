/*
 * Background task that posts form parameters to a URL and hands the response body to its delegate
 * on the UI thread.
 */
package io.npay.purchase_payment;

import android.os.AsyncTask;

import io.npay.network_resource.NPayHttpHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NPaySendRequestPurchase extends AsyncTask<String, Integer, String> {

  public NPayAsyncResponse delegate = null;

  public NPaySendRequestPurchase() {

  }

  @Override protected String doInBackground(String... params) {

    String url = params[0];

    /**
     * Make a list of NameValuePair
     **/
    ArrayList<NameValuePair> cposData = new ArrayList<NameValuePair>(params.length - 1);
    for (int i = 1; i < params.length; i++) {
      // params[0] is the URL, and each later string is split at its first =. For example,
      // profile=a=b gives key profile and value a=b, while an entry with no = or nothing after it
      // gets an empty value.
      String[] cposDatum = params[i].split("=", 2);
      String val = "";
      if (cposDatum.length > 1 && cposDatum[1] != null) {
        val = cposDatum[1];
      }
      cposData.add(new BasicNameValuePair(cposDatum[0], val));
    }
    String responseBody;
    try {
      // Any exception from the POST is printed and becomes an empty body, so the delegate is still
      // called and must handle an empty string.
      responseBody = NPayHttpHelper.executeHttpPost(url, cposData);
    } catch (Exception e) {
      e.printStackTrace();
      responseBody = "";
    }

    return responseBody;
  }

  @Override protected void onProgressUpdate(Integer... progress) {

  }

  @Override protected void onPostExecute(String result) {
    // Without a delegate, the result is dropped.
    if (delegate != null) {
      delegate.processResult(result);
    }
  }
}
