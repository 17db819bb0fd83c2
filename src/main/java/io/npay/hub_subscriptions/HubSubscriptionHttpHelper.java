/*
 * Sends a blocking form-encoded HTTP POST with the five subscription fields and returns the
 * response body as one string. It must run off the UI thread, as HubSubscriptionAsyncTask does. A
 * new client is built for each call, and its connection manager is shut down in finally on every
 * path. An empty string comes back when anything throws, which the async task treats as failure.
 */
package io.npay.hub_subscriptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HubSubscriptionHttpHelper {

    public static String HttpPost(String url, String clientSecret, String id_service, String keyword,String media, String msisdn){

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String responseString="";
        try{
            // These names are the form keys the endpoint receives; UrlEncodedFormEntity encodes
            // the values for the body.
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>(5);
            valuePairs.add(new BasicNameValuePair("client_secret", clientSecret));
            valuePairs.add(new BasicNameValuePair("id_service", id_service));
            valuePairs.add(new BasicNameValuePair("keyword", keyword));
            valuePairs.add(new BasicNameValuePair("media", media));
            valuePairs.add(new BasicNameValuePair("msisdn", msisdn));
            httpPost.setEntity(new UrlEncodedFormEntity(valuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            // Any exception while executing or reading, including one from a missing entity, is
            // caught below and leaves the result empty.
            responseString = convertInputStreamToString(entity.getContent());

        }catch (Exception e){
            e.printStackTrace();
        }finally{
            httpClient.getConnectionManager().shutdown();
        }
        return responseString;
    }

    /**
     * Lines are joined without their terminators, so a multi-line body arrives as a single line.
     */
    private static String convertInputStreamToString(InputStream inputStream)throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }

}
