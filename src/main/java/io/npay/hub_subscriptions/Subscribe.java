/*
 * Starts a subscription to one service: SubscribeDetails stores the caller's values, asks NPay for
 * the service details and, when a network is up, fetches the service list in HttpAsyncTask. The
 * detail callback builds the confirmation text in message. The list callback runs on the UI thread
 * and looks for the entry whose id_service matches. On a match, a stored flag_header preference
 * sends the request straight to HubSubscriptions.CreateSub; otherwise a dialog with that text and
 * a terms link asks the user first. Both requests run side by side, and the dialog shows whatever
 * message holds when the list arrives.
 */
package io.npay.hub_subscriptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import io.npay.activity.NPay;
import io.npay.custom_view.DialogWebView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.hub.language.LanguageHelper;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;
import io.npay.hub.service_detail.ServiceDetailItem;
import io.npay.resources.NPayConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry state between SubscribeDetails and the two asynchronous callbacks; calling
 * SubscribeDetails again on the same instance overwrites fields that a still-running task reads
 * through owner.
 */
public class Subscribe {

    /**
     * The caller's values are kept in fields because HttpAsyncTask reads them through owner only
     * when the list response arrives, after SubscribeDetails has returned.
     */
    String client_secret = "";
    String msisdn = "";
    String id_service;
    String keyword;
    String media;
    Activity context;
    /**
     * Confirmation text set only by serviceDetailListener; it stays null until that callback has
     * run, and the dialog reads it as it is.
     */
    String message;
    OnSubscriptionCreatedListener listener;
    private NPay npay;

    /**
     * The detail listener is registered before getServiceDetails is called so the detail response
     * has somewhere to go; when isConnected is false the list request is skipped and nothing else
     * happens.
     */
    public void SubscribeDetails(Activity contextOne, String client_secretOne, String msisdnOne, String id_serviceOne, String keywordOne, String mediaOne, OnSubscriptionCreatedListener listenerOne) {
        client_secret = client_secretOne;
        msisdn = msisdnOne;
        id_service = id_serviceOne;
        keyword = keywordOne;
        media = mediaOne;
        context = contextOne;
        listener = listenerOne;
        npay = new NPay(context);
        npay.setOnServiceDetailReceivedListener(serviceDetailListener);
        npay.getServiceDetails().getServiceDetails(id_serviceOne);

        if (isConnected()) {
            // The client secret travels as a query parameter; the reply is handled in
            // HttpAsyncTask.onPostExecute.
            String url = "https://api.payments.example/subscriptions/v2/service//?client_secret=" + client_secret;
            // The task gets this instance so its callbacks can reach the stored values and
            // message.
            HttpAsyncTask task = new HttpAsyncTask(this);
            task.execute(url);

        }
    }

    /**
     * Runs when NPay delivers the service details; its only lasting effect is setting message.
     */
    OnServiceDetailReceivedListener serviceDetailListener = new OnServiceDetailReceivedListener() {
        @Override
        public void onServiceDetailReceivedListener(ServiceDetailItem item) {
            try {
                Log.e("--Details--", "--------------------");
                Log.v("Name", item.getName());
                Log.v("Description", item.getDescription());
                Log.v("Country", item.getCountry());
                Log.v("Carrier", item.getCarrier());
                Log.v("Amount", Integer.toString(item.getAmount()));
                Log.v("Subtotal", Integer.toString(item.getSubTotal()));
                Log.v("Tax", Integer.toString(item.getTax()));
                Log.v("Interval", item.getInterval());
                Log.v("Interval Count", Integer.toString(item.getIntervalCount()));
                Log.v("Interval Expire", Integer.toString(item.getIntervalExpire()));
                Log.v("Currency", item.getCurrency());
                Log.v("Reference Code", item.getReferenceCode());
                Log.v("Double Opt In", Integer.toString(item.getDoubleOptIn()));
                Log.v("Type", item.getType());

            // Amounts arrive as whole hundredths: getAmount 1250 gives 12.5, which the "#.00"
            // pattern prints as 12.50, while 50 gives .50 because # drops a leading zero.
            double amount = (double) item.getAmount() / 100;

            java.text.DecimalFormat df = new DecimalFormat("#.00");
            // Layout: join phrase, service name, price with currency and tax note, frequency from
            // the interval, a blank line, then the charge notice, each phrase taken from
            // LanguageHelper.
            message = (new LanguageHelper().getJoinTo())+" "+"\n" +item.getName()+"\n"+(new LanguageHelper().getPrice()) + " " + df.format(amount) + " " + item.getCurrency()+" "+(new LanguageHelper().getTaxes())+"\n"+
            (new LanguageHelper().getFrecuency(item.getInterval()))+"\n"+"\n"+(new LanguageHelper().getChargeSubscription());

            } catch (Exception e) {
                // Any exception while logging or formatting leaves message unchanged.
                e.printStackTrace();
            }
        }
    };

    /**
     * Blocking GET that returns the body with line breaks removed. It returns "FAIL" when the
     * entity gives no content stream and an empty string when the request or read throws. It must
     * run off the UI thread, which doInBackground ensures.
     */
    public static String GET(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "FAIL";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when an active network exists and reports itself connected; context must already
     * be set, which SubscribeDetails does before calling this.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Static, so it keeps no implicit outer reference; owner is the explicit link back to the
     * stored values.
     */
    static class HttpAsyncTask extends AsyncTask<String, Void, String> {

        final Subscribe owner;

        HttpAsyncTask(Subscribe owner) {
            this.owner = owner;
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a background thread and uses only the first URL passed to execute.
            return GET(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                Log.i("PATADASSSS", result);
                // An empty or "FAIL" body is not valid JSON, so JSONObject throws and the catch
                // below ends the callback with only a stack trace.
                JSONObject response = new JSONObject(result);
                JSONObject meta = response.getJSONObject("meta");
                int responseCode = meta.getInt("code");
                // Any other meta code, or an object value other than "list", is dropped with no
                // callback and no dialog.
                if (responseCode == 200) {

                    JSONObject data = response.getJSONObject("data");
                    String object = data.getString("object");
                    // A JSON null reads back through getString as the text "null", hence the
                    // string comparison.
                    if (object != null && !object.equals("null")) {
                        if (object.equals("list")) {
                            JSONArray ar = data.getJSONArray("data");
                            RetrieveServices(ar);
                        }


                    } else {
                        Log.d("ASYNC_TASK", "Object is null/is empty");


                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        /**
         * Checks every entry and acts on each whose id_service equals the requested one, so
         * duplicate entries would each start their own request or dialog.
         */
        protected void RetrieveServices(JSONArray json) throws JSONException {
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonChildNode = json.getJSONObject(i);
                String id_servicio = jsonChildNode.getString("id_service");
                if (id_servicio.equals(owner.id_service)) {
                    // flag_header in the "MiHeader" preferences, false when absent, decides
                    // between subscribing at once and asking first.
                    SharedPreferences preferences = owner.context.getSharedPreferences("MiHeader", 0);
                    boolean header = preferences.getBoolean("flag_header", false);
                    if (header) {
                        // Clearing the whole preferences file with a synchronous commit resets the
                        // flag, so each setting of it skips the dialog only once.
                        preferences.edit().clear().commit();
                        HubSubscriptions hubSubscription = new HubSubscriptions(owner.context, owner.listener);
                        hubSubscription.CreateSub(owner.client_secret, owner.msisdn, owner.id_service, owner.keyword, owner.media);

                    } else {

                        // The terms text becomes the dialog's custom view, centered, black and
                        // underlined to read as a link; its tap handler is attached after show.
                        final TextView tv1 = new TextView(owner.context);
                        tv1.setText((new LanguageHelper().getTerms() ));
                        tv1.setLinkTextColor(Color.BLACK);
                        tv1.setTextColor(Color.BLACK);
                        tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tv1.setPaintFlags(tv1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.context);
                        alertDialogBuilder.setTitle((new LanguageHelper().getTitleDialogDetailSuscription()));
                        alertDialogBuilder
                                .setMessage(owner.message)
                                .setCancelable(true)
                                .setPositiveButton(new NPayDialogTexts().getDialogText("btn_accept"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        HubSubscriptions hubSubscription = new HubSubscriptions(owner.context, owner.listener);
                                        hubSubscription.CreateSub(owner.client_secret, owner.msisdn, owner.id_service, owner.keyword, owner.media);
                                        dialog.cancel();

                                    }
                                })
                                .setNegativeButton(new NPayDialogTexts().getDialogText("btn_cancel"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // if this button is clicked, just close

                                        // the dialog box and do nothing
                                        dialog.cancel();

                                    }

                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // The terms view is attached to the built dialog, after the builder has
                        // set the title, message and buttons.
                        alertDialog.setView(tv1);
                        alertDialog.show();
                        tv1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogWebView dialogWebView = new DialogWebView(owner.context);
                                // The terms page depends on the device's default locale country,
                                // not on any value from the response.
                                String url = NPayConstants.getUrlFromCountryCode(Locale.getDefault().getCountry());
                                dialogWebView.showWebviewInDialog(url);
                            }
                        });
                    }

                }

            }


        }
    }

    /**
     * Reads to the end and joins lines with no separator, so "a\nb" becomes "ab", then closes the
     * stream after the last line.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }
}
