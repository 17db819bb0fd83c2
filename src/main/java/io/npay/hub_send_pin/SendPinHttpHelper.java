/*
 * Issues one HTTP GET with Apache HttpClient and returns the response body as a single string. It
 * returns the empty string if any exception occurs, or STREAM EMPTY if the entity gives no stream.
 * A new client is created for each call, and its connection manager is shut down in finally.
 */
package io.npay.hub_send_pin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SendPinHttpHelper {

	public static String HttpGET(String URL){
		String line = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL);
		// Making HTTP request
		try {

			HttpResponse httpResponse = httpClient.execute(httpGet);

			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			
			if (is != null) {
				line = convertInputStreamToString(is);

			} else
				line = "STREAM EMPTY";

		} catch (Exception e) {e.printStackTrace();}
		finally { httpClient.getConnectionManager().shutdown(); }
		return line;
	}

	/**
	 * Lines are joined with no separator because readLine strips terminators, and the reader
	 * decodes with the platform default charset.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
	throws IOException {

		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";

		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();

		return result;
	}
}
