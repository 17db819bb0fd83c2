/*
 * Shows a web page inside a WebView placed in an alert dialog, titled with the terms text from the
 * language helper and closed by a single accept button. Each call builds a new dialog and a new
 * WebView for the given URL.
 */
package io.npay.custom_view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.npay.hub.language.LanguageHelper;

public class DialogWebView {

    private Context activity;

    public DialogWebView(Context activity) {
        this.activity = activity;
    }

    public void showWebviewInDialog(String url){

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LanguageHelper terms = new LanguageHelper();
        builder.setTitle(terms.getTerms());

        WebView wv = new WebView(this.activity);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load a clicked link itself instead of passing
                // it to a browser app.
                return false;
            }
        });

        // Loading starts before the view is attached to the dialog and goes on once the dialog is
        // shown.
        wv.loadUrl(url);
        builder.setView(wv);

        NPayDialogTexts dialogTexts = new NPayDialogTexts();

        builder.setPositiveButton(dialogTexts.getDialogText("btn_accept"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // show() both creates and displays the dialog, so no separate create call is needed.
        builder.show();

    }

}
