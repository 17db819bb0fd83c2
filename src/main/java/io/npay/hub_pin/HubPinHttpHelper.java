/*
 * Sends this package's PIN requests as HTTP POST form submissions with Apache HttpClient and
 * returns the response body as one string. HttpPost posts the fields that ask for a PIN to be
 * sent. ValidateHttpPost posts the fields that check a PIN. Both read the reply through
 * convertInputStreamToString. Each call builds its own client and shuts its connection manager
 * down before returning, so calls share no state. Any failure is caught and printed, and the
 * method then returns the empty string, which the async tasks treat as a failed request.
 */
package io.npay.hub_pin;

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

public class HubPinHttpHelper {

	/**
	 * Fields are sent in the order they are added, and UrlEncodedFormEntity URL-encodes the body,
	 * so a msisdn of +521234 goes out as %2B521234.
	 */
	public static String HttpPost(String URL, String client_secret, String id_service, String country, String carrier, String media, String keyword, String msisdn){
		String line = "";

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(URL);
		try {
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
			nameValuePairs.add(new BasicNameValuePair("client_secret", client_secret));
			nameValuePairs.add(new BasicNameValuePair("id_service", id_service));
			nameValuePairs.add(new BasicNameValuePair("country", country));
			nameValuePairs.add(new BasicNameValuePair("carrier", carrier));
			nameValuePairs.add(new BasicNameValuePair("media", media));
			nameValuePairs.add(new BasicNameValuePair("keyword", keyword));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// If the response has no entity, getEntity returns null and the NullPointerException
			// is caught below, so the method returns the empty string.
			line = convertInputStreamToString(httpEntity.getContent());

		} catch (Exception e) {e.printStackTrace();}
		finally {httpClient.getConnectionManager().shutdown();}

		return line;
	}
	
	/**
	 * Follows the same flow as HttpPost but sends pin instead of media and keyword, and it fails
	 * the same way by returning the empty string.
	 */
	public static String ValidateHttpPost(String URL, String client_secret, String id_service, String country, String carrier, String msisdn, String pin){
		String line = "";

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(URL);
		try {
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
			nameValuePairs.add(new BasicNameValuePair("client_secret", client_secret));
			nameValuePairs.add(new BasicNameValuePair("id_service", id_service));
			nameValuePairs.add(new BasicNameValuePair("country", country));
			nameValuePairs.add(new BasicNameValuePair("carrier", carrier));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			nameValuePairs.add(new BasicNameValuePair("pin", pin));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			line = convertInputStreamToString(httpEntity.getContent());

		} catch (Exception e) {e.printStackTrace();}
		finally {httpClient.getConnectionManager().shutdown();}

		return line;
	}

	/**
	 * readLine strips line terminators, so a body of "ab\ncd" comes back as "abcd". JSON replies
	 * still parse because breaks between tokens are only whitespace.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		try {
			while((line = bufferedReader.readLine()) != null)
				result += line;
		} finally {
			// The stream is closed even when reading throws, and the IOException then reaches the
			// caller's catch.
			inputStream.close();
		}
		return result;
	}
}
