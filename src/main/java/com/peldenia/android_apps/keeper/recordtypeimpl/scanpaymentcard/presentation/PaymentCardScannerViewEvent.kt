/*
 * Sealed set of one-shot events the fragment reacts to, with TimeoutOccurred as its single case.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

sealed class PaymentCardScannerViewEvent {
    object TimeoutOccurred : PaymentCardScannerViewEvent()
}
