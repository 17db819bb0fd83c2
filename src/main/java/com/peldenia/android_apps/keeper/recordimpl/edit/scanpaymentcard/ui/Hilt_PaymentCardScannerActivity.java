/*
 * Performs Hilt dependency injection for PaymentCardScannerActivity. The constructor registers a
 * listener that calls inject() once a context is available, and inject hands the activity to
 * PaymentCardScannerActivity_GeneratedInjector.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaymentCardScannerActivity extends BaseFragmentActivity {
  public Hilt_PaymentCardScannerActivity() {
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

  private boolean injected = false;
  @Override
  public void inject() {
    // The injected flag turns later calls into no-ops, so fields are set only once even if
    // inject() runs again. The cast to PaymentCardScannerActivity fails unless this object is one.
    if (injected) {
      return;
    }
    injected = true;
    ((PaymentCardScannerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPaymentCardScannerActivity(((PaymentCardScannerActivity) UnsafeCasts.unsafeCast(this)));
  }
}
