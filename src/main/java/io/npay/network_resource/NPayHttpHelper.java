/*
 * Sends HTTP GET and form-encoded POST requests with Apache HttpClient and returns each response
 * body as a string. The two execute methods open the response stream through the matching
 * getInputStreamFrom method, read it line by line and join the lines with the system line
 * separator. The stream getters log failures and return null, which the execute methods turn into
 * an IOException. All four methods are static synchronized, so calls into this class run one at a
 * time under the class lock.
 */
package io.npay.network_resource;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NPayHttpHelper {

    public static synchronized String executeHttpGet(String url, String parameters) throws IOException {
        BufferedReader reader = null;
        try {

            InputStream ip = getInputStreamFromUrlGet(url + "?" + parameters);
            // A null stream means the GET getter caught and logged a protocol or I/O failure.
            if (ip == null) {
                throw new IOException("GET request failed: no response stream");
            }
            // Create a new BufferedReader and use it to retrieve the data
            reader = new BufferedReader(new InputStreamReader(ip));

            // Use a StringBuffer to hold the incoming response
            StringBuffer sb = new StringBuffer("");

            // Read the incoming response line by line and build a single string back
            String line = "";
            // The separator follows every line, the last one included, so a body "ok" comes back
            // as "ok\n" where the separator is "\n".
            String NEW_LINE = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                sb.append(line + NEW_LINE);
            }

            reader.close();
            return sb.toString();
        } finally {

            // Close the reader, regardless of what happens above
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e("HTTP_CLIENT", "REQUEST ERROR: " + ex.toString());
                }
            }
        }
    }

    /**
     * Same reading and joining as the GET method, but the parameters travel as a form-encoded
     * request body instead of in the URL.
     */
    public static synchronized String executeHttpPost(String url, ArrayList<BasicNameValuePair> postParameters) throws IOException {
        BufferedReader reader = null;

        try {

            InputStream ip = getInputStreamFromUrlPost(url, postParameters);
            if (ip == null) {
                throw new IOException("POST request failed: no response stream");
            }
            // Create a new BufferedReader and use it to retrieve the data
            reader = new BufferedReader(new InputStreamReader(ip));

            // Use a StringBuffer to hold the incoming response
            StringBuffer sb = new StringBuffer("");

            // Read the incoming response line by line and build a single string back
            String line = "";
            String NEW_LINE = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                sb.append(line + NEW_LINE);
            }

            reader.close();
            return sb.toString();
        } finally {

            // Close the reader, regardless of what happens above
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Log.e("HTTP_CLIENT", "ERROR: " + ex.toString());
                }
            }
        }
    }


    /**
     * A new DefaultHttpClient is created on each call, and the returned entity stream is left open
     * for the caller to read and close.
     */
    public static synchronized InputStream getInputStreamFromUrlGet(String url) {
        InputStream content = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = httpclient.execute(get);
            content = response.getEntity().getContent();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.e("HTTP_CLIENT", "GET REQUEST | ClientProtocolException: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HTTP_CLIENT", "GET REQUEST | IOException: " + e.getMessage());
        }

        return content;
    }

    /**
     * Any exception, including one from building the form entity, is logged and turns into a null
     * return.
     */
    public static synchronized InputStream getInputStreamFromUrlPost(String url, ArrayList<BasicNameValuePair> postParameters) {
        InputStream content = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(url);

            // Pairs are encoded as UTF-8 application/x-www-form-urlencoded, so ("msisdn","123")
            // and ("code","4 5") become "msisdn=123&code=4+5".
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);

            content = response.getEntity().getContent();

        } catch (Exception e) {
            Log.e("HTTP_CLIENT", "POST REQUEST | Network exception: " + e.getMessage(), e);
        }


        return content;
    }
}
