package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment


/** Reference to `launchPaymentCardScanner` for the scan payment card click. */
internal class ScanPaymentCardFunctionReference(private val receiver: RecordTypeFragment) :
    () -> Unit {
    /** Calls launchPaymentCardScanner on the fragment given at construction. */
    override fun invoke() = receiver.launchPaymentCardScanner()
}
