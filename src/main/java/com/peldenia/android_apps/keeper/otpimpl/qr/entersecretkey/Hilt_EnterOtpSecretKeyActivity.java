/*
 * Base activity that injects dependencies into EnterOtpSecretKeyActivity through Dagger Hilt once
 * a context becomes available. The constructor registers a listener, the listener calls inject,
 * and a flag limits injection to one run however many times inject is called.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EnterOtpSecretKeyActivity extends BaseFragmentActivity {
    private boolean injected = false;

    public Hilt_EnterOtpSecretKeyActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (injected) {
            return;
        }
        // The flag is set before the injector runs, so a failed injection is not retried. The cast
        // chain treats this as a component holder, uses its component as the injector and passes
        // this, which must be an EnterOtpSecretKeyActivity.
        injected = true;
        ((EnterOtpSecretKeyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEnterOtpSecretKeyActivity(((EnterOtpSecretKeyActivity) UnsafeCasts.unsafeCast(this)));
    }
}
