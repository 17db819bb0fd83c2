/*
 * Performs the blocking cancellation POST for HubCancelAsyncTask. HttpPostCancel sends
 * client_secret and id_subscription as a form-encoded body and returns the response text joined
 * line by line.
 */
package io.npay.hub_cancel_subscription;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HubCancelHttpHelper {

	/**
	 * Returns "" both on any exception and when the entity has no content stream, so callers
	 * cannot tell these cases apart from an empty body.
	 */
	public static String HttpPostCancel(String url, String client_secret, String id_subscription){
        InputStream inputStream = null;
 
        // 1. create HttpClient
        HttpClient httpclient = new DefaultHttpClient();
 
        // 2. make POST request to the given URL
        HttpPost httpPost = new HttpPost(url);
 
        String result = "";
 
        try {
 
            // The capacity of 3 only pre-sizes the list; two pairs are added.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            
            nameValuePairs.add(new BasicNameValuePair("client_secret", client_secret));
    		nameValuePairs.add(new BasicNameValuePair("id_subscription", id_subscription));
    		
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));	
 
            HttpResponse httpResponse = httpclient.execute(httpPost);
 
            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();
 
            // convert inputstream to string
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
 
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // httpclient is created outside the try, so it is never null here and the connection
            // manager is always shut down.
            httpclient.getConnectionManager().shutdown();
        }
        
        return result;
    }
	
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        // readLine drops line breaks, so a body of "{\n}" becomes "{}". The stream is closed here
        // and again by the caller's finally.
        while((line = bufferedReader.readLine()) != null)
            result += line;
 
        inputStream.close();
        return result;
 
    }
	
}
