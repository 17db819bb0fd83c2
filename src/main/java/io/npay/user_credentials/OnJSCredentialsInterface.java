/*
 * Exposes setJson to page JavaScript through the WebView bridge, handing the received string
 * straight to the credentials parser's send.
 */
package io.npay.user_credentials;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class OnJSCredentialsInterface {
    Context context;
    NPayParseCredentialsJson pcj;

    public OnJSCredentialsInterface(Context c,NPayParseCredentialsJson pcj) {
        context = c;

        this.pcj = pcj;
    }

    @JavascriptInterface
    public void setJson(String json) {
        pcj.send(json);
    }
}
