/*
 * Downloads the country list with an HTTP GET in the background and turns the JSON reply into
 * country objects, each holding its carriers, for a listener. doInBackground takes a URL followed
 * by key=value strings and returns the raw reply, or an empty string on any exception.
 * onPostExecute parses that reply on the main thread. The listener gets null for an empty reply or
 * a parse error, an empty list when meta.code is not 200, and the built list otherwise. The parsed
 * status code is also kept in a public field.
 */
package io.npay.countries;

import android.os.AsyncTask;

import io.npay.network_resource.NPayHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NPayAsyncCountriesTask extends AsyncTask<String, Void, String> {

    public int response_code;
    private OnCountriesReceivedListener onCountriesReceivedListener;


    public NPayAsyncCountriesTask(OnCountriesReceivedListener onCountriesReceivedListener){
        this.onCountriesReceivedListener = onCountriesReceivedListener;
    }

    @Override
    protected String doInBackground(String... params) {
        String queryResult = "";

        String url = params[0];
        List<NameValuePair> urlParams = new ArrayList(params.length - 1);

        for (int i = 1; i < params.length; ++i) {
            // split drops trailing empty strings, so "sdk_key=" yields one element and the value
            // stays empty; "a=b=c" yields three elements and the value is only "b".
            String[] arr = params[i].split("=");

            String value = "";

            if (arr.length > 1) {
                value = arr[1];
            }

            urlParams.add(new BasicNameValuePair(arr[0], value));
        }

        try {
            // Only params[1] is sent, as the whole "key=value" string, together with the URL; with
            // fewer than two params the index error is caught here and the result stays empty.
            queryResult = NPayHttpHelper.executeHttpGet(url, params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryResult;

    }

    protected void onPostExecute(String queryResult){

        // An empty string is what doInBackground returns after an exception, so a failed request
        // is reported as null rather than as a list.
        if(queryResult.equals("")){
            this.onCountriesReceivedListener.onCountriesDataReceive(null);

        }else {
            try {
                JSONObject response = new JSONObject(queryResult);
                // The status comes from meta.code inside the body; a missing meta object or code
                // field throws into the catch below.
                this.response_code = response.getJSONObject("meta").getInt("code");

                ArrayList<NPayCountry> mCountries = new ArrayList<NPayCountry>();

                // Any JSON error, including a missing country or carrier field, lands in the
                // catch, and then the listener gets a null list.
                if (this.response_code == 200) {
                    JSONArray countriesArray = response.getJSONObject("data").getJSONArray("countries");

                    for (int countryIndex = 0; countryIndex < countriesArray.length(); countryIndex++) {
                        JSONObject jsonCountry = countriesArray.getJSONObject(countryIndex);

                        String country_name = jsonCountry.getString("country_name");
                        String country_code = jsonCountry.getString("vc_country_code");
                        // getInt also accepts numeric strings, so "10" and 10 both give a length
                        // of 10.
                        Integer i_min_length = jsonCountry.getInt("i_min_length");
                        Integer i_max_length = jsonCountry.getInt("i_max_length");
                        Integer i_country_prefix = jsonCountry.getInt("i_country_prefix");
                        String vc_msisdn_regex = jsonCountry.getString("vc_msisdn_regex");

                        ArrayList<NPayCarrier> carriers = new ArrayList<>();

                        JSONArray carriersArray = jsonCountry.getJSONArray("carriers");
                        for (int carrierIndex = 0; carrierIndex < carriersArray.length(); carrierIndex++) {
                            JSONObject jsonCarrier = carriersArray.getJSONObject(carrierIndex);

                            String carrier_identifier = jsonCarrier.getString("vc_carrier_identifier");
                            String carrier_name = jsonCarrier.getString("vc_name");

                            NPayCarrier npayCarrier = new NPayCarrier();
                            npayCarrier.setIdentifier(carrier_identifier);
                            npayCarrier.setName(carrier_name);
                            carriers.add(npayCarrier);

                        }

                        NPayCountry npayCountry = new NPayCountry();
                        npayCountry.setCountryName(country_name);
                        npayCountry.setCountryCode(country_code);
                        npayCountry.setPrefix(i_country_prefix);
                        npayCountry.setMinLength(i_min_length);
                        npayCountry.setMaxLength(i_max_length);
                        npayCountry.setMsisdnRegex(vc_msisdn_regex);
                        npayCountry.setCarriers(carriers);

                        mCountries.add(npayCountry);
                    }
                    this.onCountriesReceivedListener.onCountriesDataReceive(mCountries);
                }else{
                    // For a non-200 status the still empty list is passed, which keeps this case
                    // apart from the null sent for a failed request.
                    this.onCountriesReceivedListener.onCountriesDataReceive(mCountries);
                }

            } catch (Exception e) {
                e.printStackTrace();
                this.onCountriesReceivedListener.onCountriesDataReceive(null);
            }
        }
    }
}
