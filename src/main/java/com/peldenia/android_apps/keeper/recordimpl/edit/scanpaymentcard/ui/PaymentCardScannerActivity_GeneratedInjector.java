/*
 * Declares an activity-scoped injection entry point through which Hilt fills the injected fields
 * of PaymentCardScannerActivity.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = PaymentCardScannerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PaymentCardScannerActivity_GeneratedInjector {
    /**
     * Hilt passes the live activity here; its injected fields stay unset until this call has run.
     */
    void injectPaymentCardScannerActivity(PaymentCardScannerActivity paymentCardScannerActivity);
}
