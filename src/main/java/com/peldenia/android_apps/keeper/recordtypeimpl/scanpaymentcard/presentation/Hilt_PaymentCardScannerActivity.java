/*
 * Base for the payment card scanner activity that performs member injection once. The constructor
 * registers a listener that calls inject as soon as the activity has a context.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A Hilt-generated base class for {@link PaymentCardScannerActivity}.
 */
public abstract class Hilt_PaymentCardScannerActivity extends BaseFragmentActivity {
  /**
   * Set on the first inject call, so later calls, whether from the listener or from the base
   * class, return without injecting again.
   */
  private boolean injected = false;

  Hilt_PaymentCardScannerActivity() {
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
  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    // The component comes from this activity viewed as a GeneratedComponentManagerHolder and is
    // cast to the injector interface. A missing holder or the wrong component type fails here with
    // ClassCastException.
    PaymentCardScannerActivity_GeneratedInjector injector = ((PaymentCardScannerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    PaymentCardScannerActivity paymentCardScannerActivity = UnsafeCasts.<PaymentCardScannerActivity>unsafeCast(this);
    injector.injectPaymentCardScannerActivity(paymentCardScannerActivity);
  }
}
