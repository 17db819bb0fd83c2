/*
 * Click listener for one SSL error dialog button that lets the WebView continue loading despite
 * the reported SSL error; nothing else is done.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SsoLoginFragment$1$2 implements DialogInterface.OnClickListener {
    final SsoLoginFragment$1 client;
    final SslErrorHandler handler;

    SsoLoginFragment$1$2(SsoLoginFragment$1 client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.handler.proceed();
    }
}
