/*
 * Builds and shows the Android dialogs of a payment flow: a purchase confirmation with a terms
 * link and an optional payment-method picker, configurable alert dialogs, a spinner progress
 * dialog and a login web view dialog. pruchaseDialog stores the purchase and sets its payment
 * profile from the methods it offers. Its accept button calls SendData on that purchase, and the
 * nested listener changes the profile whenever the spinner selection changes. webview keeps the
 * credentials parser and dialog_view in fields and hands this instance to a web view client, so it
 * must run before CancelDialog. Opening the purchase dialog reports status 0 through
 * NPay.setDialogStatus, and cancelling it reports 1.
 */
package io.npay.custom_view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.npay.activity.NPay;
import io.npay.catalog.NPayCatalog;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.hub.language.LanguageHelper;
import io.npay.network_resource.NPayNetworkHelper;
import io.npay.purchase_payment.NPayRequestPurchase;
import io.npay.resources.NPayConstants;
import io.npay.subscriptions.OnSubscriptionStatusReceivedListener;
import io.npay.user_credentials.NPayParseCredentialsJson;
import io.npay.user_credentials.NPayWebViewClient;
import io.npay.user_credentials.OnJSCredentialsInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NPayCustomView {

    public Context context;
    /**
     * Assigned only in webview, so CancelDialog needs webview to have run first.
     */
    public Dialog dialog_view;
    NPayDialogTexts dialogTexts;
    NPayQueryHandler baseContext;
    /**
     * Created once in the constructor and reused by every progressDialog and dismissProgressDialog
     * call.
     */
    ProgressDialog progress_dialog;
    public NPayParseCredentialsJson pcjson;
    /**
     * Set by pruchaseDialog and read later by the spinner listener and the accept button, so it
     * always points at the most recently shown purchase.
     */
    public NPayRequestPurchase requestPurchase;

    NPayCatalog catalog;
    Spinner spinner;
    /**
     * Holds the payment method JSONObjects in the same order as the spinner's labels, so a spinner
     * position indexes straight into it; it is replaced each time a multi-method dialog is built.
     */
    ArrayList methodsArray;
    NPayRequestPurchase purchase;

    public static class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private final NPayCustomView customView;

        public CustomOnItemSelectedListener(NPayCustomView customView) {
            this.customView = customView;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            // Position 1 of the spinner maps to the second method because both lists are filled in
            // the same loop.
            JSONObject method = (JSONObject) customView.methodsArray.get(pos);
            try {
                customView.requestPurchase.setPaymentProfile(method.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
                // A method without a "code" key leaves the profile as an empty string, not null.
                customView.requestPurchase.setPaymentProfile("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * The progress dialog and text source are created here, so the Context must be one that can
     * host dialogs.
     */
    public NPayCustomView (Context context,NPayQueryHandler baseContext) {

        this.context = context;
        this.baseContext = baseContext;
        progress_dialog = new ProgressDialog(this.context);
        dialogTexts = new NPayDialogTexts();
    }

    /**
     * Builds a cancelable dialog with an empty vertical layout but keeps it only in a local
     * variable and does not show it.
     */
    public void dialog () {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params1);
        Dialog X = new Dialog(context);
        X.setContentView(linearLayout);
        X.setCancelable(true);
        X.setCanceledOnTouchOutside(false);
    }

    /**
     * Becomes true when a purchase dialog offers more than one payment method.
     */
    private boolean methodSelector = false;

    public void pruchaseDialog(int ok_button, int cancel_button, int content, int other_info, String message, String title, NPayRequestPurchase purchase) {
        // Stored first so the button and spinner listeners created below act on this purchase.
        this.requestPurchase = purchase;
        AlertDialog.Builder prompt_dialog = new AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPadding(5,5,5,5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10,10,10,10);

        // Terms of Use
        TextView textView = new TextView(context);
        textView.setText(new LanguageHelper().getTerms());
        textView.setLinkTextColor(Color.BLACK);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // Underlined so the terms read as a link; the click handler is attached after the dialog
        // is shown.
        textView.setPaintFlags(textView.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        layout.addView(textView);

        JSONArray methodsArray = purchase.getPaymentMethods();
        NPay.setDialogStatus(0);
        Log.v("--NPAY-Test","Status should be 0");
        int numberOfMethods = 0;
        if (methodsArray != null)
            numberOfMethods = methodsArray.length();
        // Three cases: null or empty methods give a null profile, one method sets its code with no
        // picker, and several add a spinner. For example, with methods A, B, C the profile starts
        // as A's code and choosing the third item sets C's code.
        if (methodsArray != null && numberOfMethods > 0) {
            try {
                if (numberOfMethods != 1) /*User will select payment profile*/ {
                    methodSelector = true;
                    // Spinner Drop down elements
                    spinner = new Spinner(context);
                    spinner.setLayoutParams(params);
                    List<String> categories = new ArrayList<String>();
                    this.methodsArray = new ArrayList();
                    for (int i = 0; i < numberOfMethods; i++) {
                        JSONObject method = methodsArray.getJSONObject(i);
                        this.methodsArray.add(method);
                        categories.add(method.getString("name"));
                        // Matches the spinner's initial position 0 so a profile is set even if the
                        // user never touches the picker.
                        if (i == 0)
                            purchase.setPaymentProfile(methodsArray.getJSONObject(i).getString("code"));
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(dataAdapter);
                    spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener(this));
                    layout.addView(spinner);
                } else {
                    purchase.setPaymentProfile(methodsArray.getJSONObject(0).getString("code"));
                }
            }catch (JSONException e) {
                e.printStackTrace();
                // A JSON error part way through leaves the profile null and the partly built
                // spinner is never added to the layout.
                purchase.setPaymentProfile(null);
            }
        }else
            purchase.setPaymentProfile(null);

        prompt_dialog.setView(layout).setPositiveButton(dialogTexts.getDialogText("btn_accept"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Sends with whatever profile was last set by the code above or by the spinner.
                requestPurchase.SendData();
            }
        })
        .setNegativeButton(dialogTexts.getDialogText("btn_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Status 1 marks a user cancel; the accept path does not change the status here.
                NPay.setDialogStatus(1);
                Log.v("--NPAY-Test","Status should be 1");
                dialog.cancel();
            }
        });
        // Not cancelable, so the back key cannot close it and only the two buttons do.
        prompt_dialog.setTitle(title).setMessage(message).setCancelable(false).create().show();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogWebView dialogWebView = new DialogWebView(context);
                // Opens the terms page chosen by the device locale's country code.
                dialogWebView.showWebviewInDialog(NPayConstants.getUrlFromCountryCode(Locale.getDefault().getCountry()));
            }
        });
    }




    /**
     * Each int turns on one button when it equals its NPayConstants value. cancel and OK both use
     * the negative slot, so if both match, the OK label set later replaces the Cancel one.
     */
    public void alertDialog(int yes, int generic ,int cancel,int OK,String message,String title,Object requestPurchase) {
        AlertDialog.Builder prompt_dialog = new AlertDialog.Builder(context);

        // The message is parsed as HTML, so callers can pass markup.
        prompt_dialog.setMessage(Html.fromHtml(message)).setTitle(title).setCancelable(false);

        // dialog conditionals
        if (yes == NPayConstants.ACCEPTANCE_BUTTON) {
            prompt_dialog.setPositiveButton(dialogTexts.getDialogText("btn_accept"),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // For a non-purchase object the accept button only closes the dialog.
                    if (requestPurchase instanceof NPayRequestPurchase)
                        ((NPayRequestPurchase)requestPurchase).SendData();
                }
            });
        }
        if (generic == NPayConstants.GENERIC_BUTTON) {
            prompt_dialog.setNeutralButton(dialogTexts.getDialogText("btn_login"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // requestPurchase must be a purchase or a catalog here, because cj is used
                    // without a null check.
                    NPayParseCredentialsJson cj = null ;
                    if (requestPurchase instanceof NPayRequestPurchase)
                        cj = new NPayParseCredentialsJson(context,baseContext ,(NPayRequestPurchase)requestPurchase,NPayCustomView.this);
                    else if (requestPurchase instanceof NPayCatalog)
                        cj = new NPayParseCredentialsJson(context,baseContext ,(NPayCatalog)requestPurchase,NPayCustomView.this);

                    // Starts the login request, which uses this view through the parser built
                    // above.
                    cj.setRequestJSon(NPayConstants.LOG_IN);
                }
            });
        }
        if (cancel == NPayConstants.CANCEL_BUTTON) {
            prompt_dialog.setNegativeButton(dialogTexts.getDialogText("btn_cancel"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
        if ( OK == NPayConstants.EXIT_BUTTON) {
            prompt_dialog.setNegativeButton(dialogTexts.getDialogText("button_ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
        prompt_dialog.create().show();
    }

    public void alertDialogGeneric(int OK,String message,String title, String OK_button_name ) {
        android.app.AlertDialog.Builder prompt_dialog = new android.app.AlertDialog.Builder(context);

        prompt_dialog.setMessage(Html.fromHtml(message)).setTitle(title).setCancelable(false);

        // dialog conditionals
        if (OK == NPayConstants.ACCEPTANCE_BUTTON) {
            // When OK is not ACCEPTANCE_BUTTON no button is added.
            prompt_dialog.setPositiveButton(OK_button_name,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
        prompt_dialog.create().show();
    }

    public void progressDialog(String message) {
        progress_dialog.setMessage(message);
        progress_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so it stays up until dismissProgressDialog is called.
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    public void dismissProgressDialog() {
        progress_dialog.dismiss();
    }

    /**
     * The page is loaded only when there is connectivity; dialog_view is built either way but is
     * not shown in this method.
     */
    public void webview(String url,int webviewId,NPayParseCredentialsJson pcjson) {
        this.pcjson = pcjson;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params1);

        dialog_view = new Dialog(context);
        dialog_view.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_view.setContentView(linearLayout);

        WebView myWebView = new WebView(context);
        myWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        myWebView.setId(webviewId);
        linearLayout.addView(myWebView);
        NPayNetworkHelper.c = context;
        // A status of zero or less skips JavaScript, page loading and the progress dialog.
        if (NPayNetworkHelper.getConnectivityStatus() > 0) {
            myWebView.getSettings().setJavaScriptEnabled(true);
            // Lets page scripts call the credentials interface under the name npayJson; it needs
            // JavaScript enabled on the line before.
            myWebView.addJavascriptInterface(new OnJSCredentialsInterface(context, pcjson), "npayJson");
            myWebView.loadUrl(url);
            // The client receives this instance, so it can reach dialog_view, the progress dialog
            // and the other methods here.
            myWebView.setWebViewClient(new NPayWebViewClient(this));
            myWebView.getSettings().setBuiltInZoomControls(true);
            dialog_view.setCancelable(true);
            dialog_view.setCanceledOnTouchOutside(false);
            // Shown while the page loads and left open until dismissProgressDialog runs.
            progressDialog(dialogTexts.getDialogText("msg_loading"));
        }
    }

    public void CancelDialog() {
        Log.i("NPAY_DEBUG", "CancelDialog() called");
        // Cancels the web view dialog built by the latest webview call.
        dialog_view.cancel();
    }

    public void alertSubscriptionListenerDialog(String message,String title,String OK_button_text , OnSubscriptionStatusReceivedListener listener,boolean value){

        android.app.AlertDialog.Builder prompt_dialog = new android.app.AlertDialog.Builder(context);

        prompt_dialog.setMessage(Html.fromHtml(message)).setTitle(title).setCancelable(false);

        prompt_dialog.setPositiveButton(OK_button_text,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The listener gets the value fixed when the dialog was built, then the dialog
                // closes.
                listener.onSubscriptionStatusReceive(value);
                dialog.cancel();
            }
        });

        prompt_dialog.create().show();
    }


}
