/*
 * Declares the one method the component uses to fill an activity's fields.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation;

public interface PaymentCardScannerActivity_GeneratedInjector {
  void injectPaymentCardScannerActivity(PaymentCardScannerActivity paymentCardScannerActivity);
}
