/*
 * One-off events from the scanner view model: only a scan timeout.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

sealed class PaymentCardScannerViewEvent {
    object TimeoutOccurred : PaymentCardScannerViewEvent()
}
