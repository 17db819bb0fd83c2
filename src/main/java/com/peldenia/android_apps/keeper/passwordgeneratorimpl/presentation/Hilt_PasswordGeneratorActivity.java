/*
 * Performs Dagger Hilt injection for PasswordGeneratorActivity the first time its context becomes
 * available, through a listener added in the constructor.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PasswordGeneratorActivity extends BaseFragmentActivity {
    /**
     * Guards inject so the injector runs at most once, whether inject is reached from the listener
     * or called directly.
     */
    private boolean injected = false;

    public Hilt_PasswordGeneratorActivity() {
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
        // Because the flag flips before the injector call, a thrown exception is not followed by a
        // retry. The casts assume this instance is both a PasswordGeneratorActivity and a
        // GeneratedComponentManagerHolder; if either fails, a ClassCastException is thrown.
        injected = true;
        ((PasswordGeneratorActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPasswordGeneratorActivity(((PasswordGeneratorActivity) UnsafeCasts.unsafeCast(this)));
    }
}
