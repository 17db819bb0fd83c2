/*
 * Links a scan request to its later result: a click stores the caller's tag and callback, then
 * fires the listener that starts scanning, and a result delivered afterwards goes to the stored
 * callback along with its tag.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard

import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.ScanPaymentCardResult

class ScanPaymentCardClickInteractor(private val scanPaymentCardClickListener: () -> Unit) {
    private var tag: String? = null
    private var resultReceivedCallback: ((String?, ScanPaymentCardResult.Success) -> Unit)? = null

    fun scanPaymentCardClicked(
        tag: String? = null,
        resultReceivedCallback: (String?, ScanPaymentCardResult.Success) -> Unit
    ) {
        this.tag = tag
        // Each click overwrites the previous tag and callback, so only the latest requester gets
        // the result.
        this.resultReceivedCallback = resultReceivedCallback
        scanPaymentCardClickListener.invoke()
    }

    fun scanPaymentCardResultReceived(result: ScanPaymentCardResult.Success) {
        // If no click has happened yet, the callback is null and the result is silently dropped.
        this.resultReceivedCallback?.invoke(this.tag, result)
    }
}
