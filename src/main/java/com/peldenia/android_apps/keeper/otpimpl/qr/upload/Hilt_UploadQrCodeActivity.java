/*
 * Gives UploadQrCodeActivity its Dagger Hilt injection. The constructor registers a
 * context-available listener that calls inject, and the injected flag makes every call after the
 * first return at once.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UploadQrCodeActivity extends BaseFragmentActivity {
    private boolean injected = false;

    public Hilt_UploadQrCodeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor, so injection waits until the activity's context is
        // available instead of running during construction.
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
        // Set before the injector call, so if the injection throws, the flag stays true and a
        // later call will not retry. The casts require this to be an UploadQrCodeActivity whose
        // component implements UploadQrCodeActivity_GeneratedInjector.
        injected = true;
        ((UploadQrCodeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUploadQrCodeActivity(((UploadQrCodeActivity) UnsafeCasts.unsafeCast(this)));
    }
}
