/*
 * Click listener for the other SSL error dialog button: like the cancel listener, it refuses the
 * connection and finishes the SSO login with the string resource message.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SsoLoginFragment$1$3 implements DialogInterface.OnClickListener {
    final SsoLoginFragment$1 client;
    final SslErrorHandler handler;

    SsoLoginFragment$1$3(SsoLoginFragment$1 client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.handler.cancel();
        this.client.fragment.finishWithError(this.client.fragment.getString(2131230972));
    }
}
