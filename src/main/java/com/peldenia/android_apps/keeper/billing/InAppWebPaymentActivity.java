/*
 * Shows a full-screen WebView that loads a payment page whose URL comes from an intent extra, and
 * closes with a result once navigation reaches the success path. onCreate configures the WebView,
 * adds it to the container layout, shows a progress dialog and loads the URL. The WebViewClient
 * dismisses that dialog when a page finishes and checks each page start for the success URL. When
 * no URL is supplied, onCreate calls finish.
 */
package com.peldenia.android_apps.keeper.billing;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import java.util.Locale;

import unnamed.UserAgent;

/**
 * InAppWebPaymentActivity - a payment activity that allows sales to be conducted in-app with a webview.
 */

@SuppressLint("SetJavaScriptEnabled")
public class InAppWebPaymentActivity extends BaseFragmentActivity {
    /**
     * Shown before the first load and dismissed by onPageFinished; later page loads do not show it
     * again.
     */
    private ProgressDialog progressDialog;
    private String paymentUrl;
    private WebView webView;

    @Override
    public String getScreenName() {
        return "InAppWebPaymentActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login state is set before super.onCreate, so it is already in place when the base
        // onCreate runs.
        super.setPreLogin(BaseFragmentActivity.LoginState.YES);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.custom_container);
        webView = new WebView(this);
        webView.setId(R.id.inapp_payment_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        // Form data is not saved and the cache is bypassed, so pages load from the network each
        // time and entered details are not stored by the WebView.
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUserAgentString(UserAgent.USER_AGENT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

                // Returning false makes the WebView load every URL itself rather than passing it
                // to another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Lowercasing with Locale.US makes the match independent of case and device
                    // locale, so a path written /InApp_Success still matches; both substrings may
                    // appear anywhere in the URL.
                    String tmpLoadingUrl = url.toLowerCase(Locale.US);

                    if (tmpLoadingUrl.contains("vault.example") && tmpLoadingUrl.contains("/inapp_success")) {
                        // Result code 808 goes to the caller. The check runs when a page starts,
                        // so the activity closes before the success page renders.
                        setResult(808);
                        finish();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (InAppWebPaymentActivity.this.progressDialog != null && InAppWebPaymentActivity.this.progressDialog.isShowing()) {
                        InAppWebPaymentActivity.this.progressDialog.dismiss();
                    }
                }
            });

        Bundle bundle = getIntent().getExtras();
        // Only a non-empty extra is accepted; otherwise paymentUrl stays null.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("com.peldenia.android_apps.keeper.CUSTOM_LINK"))) {
            paymentUrl = bundle.getString("com.peldenia.android_apps.keeper.CUSTOM_LINK");
        }

        if (TextUtils.isEmpty(paymentUrl)) {
            // finish does not return from onCreate, so the steps below still run.
            finish();
        }
        // MATCH_PARENT on both axes with a weight of 0 makes the WebView fill the container.
        LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                0.0f);
        ((LinearLayout)findViewById(R.id.custom_container)).addView(webView, layoutParameters);

        this.progressDialog = ProgressDialog.show(this, "", this.getString(R.string.please_wait), true);
        webView.loadUrl(paymentUrl);
    }

    @Override
    public void onResume() {
        // Reapplied on every resume, before super.onResume runs.
        super.setPreLogin(BaseFragmentActivity.LoginState.YES);
        super.onResume();
    }
}
