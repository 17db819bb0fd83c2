/*
 * Cancel listener for the SSL error dialog: when the dialog is dismissed without a button, it
 * refuses the pending connection and ends the SSO login with a message loaded from a string
 * resource.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SsoLoginFragment$1$1 implements DialogInterface.OnCancelListener {
    final SsoLoginFragment$1 client;
    final SslErrorHandler handler;

    SsoLoginFragment$1$1(SsoLoginFragment$1 client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.handler.cancel();
        this.client.fragment.finishWithError(this.client.fragment.getString(2131230972));
    }
}
