/*
 * Performs a blocking HTTP GET and returns the response body as one string, so it must run off the
 * UI thread, as HubServiceInformationAsyncTask does. A new client is built for each call, and its
 * connection manager is shut down in finally on every path.
 */
package io.npay.hub_service_information;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HubServiceInformationHttpHelper {

    public static String ServiceInformationHttpGET(String url){
        // Left empty when any exception is thrown, which the async task reads as failure.
        String responseString="";
        HttpClient httpClient = new DefaultHttpClient();
        try{
            HttpGet get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get);

            HttpEntity entity = response.getEntity();
            InputStream inputStream = entity.getContent();
            // A null stream yields this marker text instead. It is not JSON, so the caller's parse
            // fails and the listener gets null.
            if (inputStream!=null)
                responseString = convertInputStreamToString(inputStream);
            else
                responseString="STREAM EMPTY";

        }catch (Exception e){
            e.printStackTrace();
        }finally{
            httpClient.getConnectionManager().shutdown();
        }
        return responseString;
    }

    private static String convertInputStreamToString(InputStream inputStream)throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try{
            // readLine strips line terminators, so a multi-line body is joined into one line; JSON
            // parsing tolerates this.
            while ((line = bufferedReader.readLine()) != null)
                result += line;
        }finally{
            inputStream.close();
        }
        return result;
    }

}
