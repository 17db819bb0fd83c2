/*
 * Drives creating a subscription, choosing a path by whether valid stored credentials exist. With
 * credentials, CreateSubscription reads sdk_key and msisdn from the local user_credentials table
 * and hands them to Subscribe. Without them, it sets a preference flag, fetches the service
 * details and shows a dialog with price, frequency and a terms link. Accepting that dialog asks
 * NPayUserCredentials for extra credentials, while getParameters and StartSub are further entry
 * points to Subscribe. CreateSub posts the subscription through HubSubscriptionAsyncTask. The
 * service id, keyword, media and msisdn fields are static, so the last stored values are shared by
 * every instance.
 */
package io.npay.hub_subscriptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;
import android.view.View;

import io.npay.activity.NPay;
import io.npay.custom_view.DialogWebView;
import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.hub.language.LanguageHelper;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;
import io.npay.hub.service_detail.ServiceDetailItem;
import io.npay.resources.NPayConstants;
import io.npay.user_credentials.NPayProcessHandler;
import io.npay.user_credentials.NPayUserCredentials;

import java.text.DecimalFormat;
import java.util.Locale;

public class HubSubscriptions extends NPayProcessHandler{
    Activity context;
    String client_secret="";
    OnSubscriptionCreatedListener onSubscriptionCreatedListener;
    /**
     * Static fields: PreSub and StartSub read the service id, keyword and media stored by an
     * earlier CreateSubscription call.
     */
    public static String msisdn="";
    public static String id_service="";
    public static String keyword="";
    public static String media="";
    private Context baseContext;
    NPayUserCredentials userCredentials;

    public HubSubscriptions(Activity context, OnSubscriptionCreatedListener onSubscriptionCreatedListener) {
        this.context=context;
        this.onSubscriptionCreatedListener = onSubscriptionCreatedListener;
    }

    @Override
    public void CreateSubscription(String _id_service, String _keyword, String _media, Context applicationContext, Context baseContext, Context viewContext){
        // Saved so getParameters can later open the database with the same context.
        this.baseContext = baseContext;

        id_service = _id_service;
        keyword = _keyword;
        media = _media;

        NPayQueryHandler queryHandler = new NPayQueryHandler(baseContext);
        NPayCustomView view = new NPayCustomView(viewContext, queryHandler);
        // Must be built before checkCredentials, which reads it.
        userCredentials = new NPayUserCredentials(applicationContext, baseContext, viewContext, this, view);
        if(checkCredentials(applicationContext, baseContext)){
            this.PreSub(queryHandler);
        }else {
            final NPay nPay = new NPay(context);
            // flag_header is written to the MiHeader preferences before the dialog flow starts.
            // commit writes synchronously.
            SharedPreferences sharedPref = context.getSharedPreferences("MiHeader", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("flag_header", true);
            editor.commit();
            nPay.setOnServiceDetailReceivedListener(new OnServiceDetailReceivedListener() {
                @Override
                public void onServiceDetailReceivedListener(ServiceDetailItem itemService) {
                    // The amount is in hundredths, so 2500 gives 25.00.
                    double price = itemService.getAmount() / 100.0;
                    DecimalFormat df = new DecimalFormat("#.00");
                    String messageSub = new LanguageHelper().getJoinTo() +" "+"\n"+ itemService.getName() + "\n" + new LanguageHelper().getPrice() + " " + df.format(price) + " " + itemService.getCurrency() + " " + new LanguageHelper().getTaxes() + "\n" + new LanguageHelper().getFrecuency(itemService.getInterval()) + "\n" + "\n" + new LanguageHelper().getChargeSubscription();

                    final TextView message = new TextView(context);
                    message.setText(new LanguageHelper().getTerms());
                    message.setLinkTextColor(Color.BLACK);
                    message.setTextColor(Color.BLACK);
                    message.setGravity(Gravity.CENTER);
                    message.setPaintFlags(message.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(new LanguageHelper().getTitleDialogDetailSuscription());
                    builder.setMessage(messageSub);
                    builder.setCancelable(true);

                    builder.setPositiveButton(new NPayDialogTexts().getDialogText("btn_accept"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only accepting continues, by requesting header-type extra
                            // credentials; the negative button just cancels the dialog.
                            userCredentials.getExtraCredentials(NPayConstants.HEADERS);
                        }
                    });

                    builder.setNegativeButton(new NPayDialogTexts().getDialogText("btn_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    final AlertDialog alert = builder.create();
                    // The TextView fills the dialog's custom view area and serves as the terms
                    // link. It is attached after create() and before show().
                    alert.setView(message);
                    alert.show();

                    message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogWebView dialogWebView = new DialogWebView(context);
                            // The terms URL is chosen from the device locale's country code
                            // through NPayConstants.
                            dialogWebView.showWebviewInDialog(NPayConstants.getUrlFromCountryCode(Locale.getDefault().getCountry()));
                        }
                    });
                }
            });
            // The dialog above is built only when this lookup answers the listener.
            nPay.getServiceDetails().getServiceDetails(id_service);
        }
    }

    /**
     * Reads the first credentials row at columns 0 and 1 without moving the cursor, so select must
     * return a cursor already on a row.
     */
    private void PreSub(NPayQueryHandler queryHandler){
        Cursor query = queryHandler.select("SELECT sdk_key, msisdn FROM user_credentials LIMIT 1");
        client_secret = query.getString(0);
        msisdn = query.getString(1);
        Subscribe Subscribe= new Subscribe();
        // The static id_service, keyword and media passed here must already have been set by
        // CreateSubscription.
        Subscribe.SubscribeDetails(context, client_secret, msisdn, id_service, keyword, media,onSubscriptionCreatedListener );
    }

    /**
     * The argument order for execute must match HubSubscriptionAsyncTask.doInBackground: URL,
     * secret, service id, keyword, media, msisdn.
     */
    public void CreateSub(String client_secret, String msisdn, String id_service, String keyword, String media){
        try {
            String url="https://api.billing.example/subscriptions/v2/subscription/cb/msisdn/";
            new HubSubscriptionAsyncTask(onSubscriptionCreatedListener, context).execute(url, client_secret, id_service, keyword, media, msisdn);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Required by NPayProcessHandler. This and getSubscriptionStatus take no action for
     * subscriptions.
     */
    @Override
    public void paymentAction(boolean payButtonClicked) {
    }

    @Override
    public void getSubscriptionStatus() {
    }

    /**
     * Reopens the database with the baseContext saved by CreateSubscription, so CreateSubscription
     * must have run first.
     */
    @Override
    public void getParameters(){
        NPayQueryHandler queryHandler = new NPayQueryHandler(this.baseContext);
        this.PreSub(queryHandler);
    }


    /**
     * The result comes from userCredentials alone, so that field must be set before this is
     * called.
     */
    private boolean checkCredentials(Context applicationContext, Context baseContext){
        boolean hasCredentials=false;
        if (userCredentials.hasValidCredentials())
            hasCredentials=true;
        return hasCredentials;
    }

    /**
     * Unlike PreSub, this takes msisdn from the caller and reads the secret from the manifest's
     * sdk_key rather than the database.
     */
    public void StartSub(String msisdn){
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            client_secret = (String)ai.metaData.get("sdk_key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Subscribe Subscribe= new Subscribe();
        Subscribe.SubscribeDetails(context, client_secret, msisdn, id_service, keyword, media,onSubscriptionCreatedListener );
    }
}
