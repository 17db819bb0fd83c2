/*
 * Injects dependencies into the two-factor activity once its context is available. It does this by
 * casting itself to the component holder and handing itself to that component's injector.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TwoFactorActivity extends BaseFragmentActivity {
  /**
   * Guards inject(), so any call after the first does nothing.
   */
  private boolean injected = false;

  Hilt_TwoFactorActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs when the context becomes available, before later lifecycle code reads
    // injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TwoFactorActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTwoFactorActivity(UnsafeCasts.<TwoFactorActivity>unsafeCast(this));
    }
  }
}
