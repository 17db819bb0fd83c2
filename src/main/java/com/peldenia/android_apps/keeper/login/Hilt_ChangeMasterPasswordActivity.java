/*
 * Base activity that injects ChangeMasterPasswordActivity's members once a context is available.
 * The constructor registers a listener that calls inject(). inject() casts this activity to a
 * component holder and passes it to the generated injector.
 */
package com.peldenia.android_apps.keeper.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChangeMasterPasswordActivity extends BaseFragmentActivity {
  private boolean injected = false;

  public Hilt_ChangeMasterPasswordActivity() {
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
    // The flag makes later calls no-ops, so members are injected at most once even if inject()
    // runs again. The holder cast below needs the superclass chain to implement
    // GeneratedComponentManagerHolder.
    if (!injected) {
      injected = true;
      ((ChangeMasterPasswordActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectChangeMasterPasswordActivity(UnsafeCasts.<ChangeMasterPasswordActivity>unsafeCast(this));
    }
  }
}
