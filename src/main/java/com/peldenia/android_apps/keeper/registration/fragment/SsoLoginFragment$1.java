/*
 * WebViewClient that drives the SSO login page inside the fragment and reports to it through the
 * fragment field. An SSL failure or load error stops the fragment's timeout and ends the login
 * with an error. A finished page stops the timeout, reads a token with JavaScript on matching
 * hosts, and hides the loading dialog half a second later. Once loginCompleted is set, finished
 * pages do nothing.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.SsoLoginCallbackRunnable;

public class SsoLoginFragment$1 extends WebViewClient {
    final SsoLoginFragment fragment;

    SsoLoginFragment$1(SsoLoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After the fragment sets loginCompleted, later page loads skip the timeout cancel, the
        // token read and the delayed dialog hide.
        if (!this.fragment.loginCompleted) {
            this.fragment.cancelTimeout();
            // Only pages on the host the fragment accepts are asked for the token; the script
            // result goes to the fragment's tokenCallback.
            if (this.fragment.isSameHost(url)) {
                view.evaluateJavascript("token", this.fragment.tokenCallback);
            }
            // hide the loading dialog shortly after the page has finished
            if (this.fragment.getView() != null) {
                // The delayed task is posted to the fragment's root view, so it is skipped when
                // getView returns null; the delay is 500 ms.
                this.fragment.getView().postDelayed(SsoLoginCallbackRunnable.create(this), 500L);
            }
        }
    }

    /**
     * Private, so outside code reaches it only through runHideLoading.
     */
    private void hideLoadingDialog() {
        this.fragment.hideLoadingDialog();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Each SSL error is refused here without a dialog, and the login ends with the string
        // resource message.
        handler.cancel();
        this.fragment.cancelTimeout();
        this.fragment.finishWithError(this.fragment.getString(2131230972));
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.fragment.cancelTimeout();
        this.fragment.finishWithError(description);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    /**
     * Static entry point that lets code outside this class run the private hideLoadingDialog on a
     * given client.
     */
    public static void runHideLoading(SsoLoginFragment$1 client) {
        client.hideLoadingDialog();
    }
}
