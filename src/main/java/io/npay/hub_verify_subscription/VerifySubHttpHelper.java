/*
 * Performs one blocking HTTP GET and returns the response body as a single string without line
 * breaks.
 */
package io.npay.hub_verify_subscription;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VerifySubHttpHelper {

    /**
     * Returns "" if execute or the read throws, and "STREAM EMPTY" if the entity gives no stream.
     * Each call creates its own client, and the finally block shuts down that client's connection
     * manager on every path.
     */
    public static String HttpGET(String url) {
        InputStream inputStream = null;
        String result = "";
        // create HttpClient
        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));

            // Convert InputStream to String
            inputStream = httpResponse.getEntity().getContent();

            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "STREAM EMPTY";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return result;

    }

    /**
     * Concatenates lines with no separator and closes the stream in finally, even when a read
     * throws.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try {
            while((line = bufferedReader.readLine()) != null)
                result += line;
        } finally {
            inputStream.close();
        }
        return result;

    }

}
