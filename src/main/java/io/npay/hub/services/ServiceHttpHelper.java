/*
 * Performs a blocking HTTP GET with the Apache client and returns the body as a single string;
 * callers run it on a worker thread, as ServiceAsyncTask does.
 */
package io.npay.hub.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServiceHttpHelper{

    public ServiceHttpHelper(){

    }

    /**
     * Never returns null: the body for any HTTP status, STREAM EMPTY when the entity has no
     * content, or an empty string after any exception.
     */
    public static String HttpGET(String url){
        InputStream inputStream = null;
        String result = "";
        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "STREAM EMPTY";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the stream again after convertInputStreamToString has closed it has no
            // further effect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A new client per call, shut down here so its connections are released.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        // Decodes with the platform default charset, which is UTF-8 on Android.
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return result;
    }

}
