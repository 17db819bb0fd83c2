package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to `launchPaymentCardScanner` for the scan payment card click. */
internal class ScanPaymentCardFunctionReference(receiver: RecordTypeFragment) :
    FunctionReferenceImpl(
        0,
        receiver,
        RecordTypeFragment::class.java,
        "launchPaymentCardScanner",
        "launchPaymentCardScanner()V",
        0,
    ),
    () -> Unit {
    /**
     * Arity 0 and the "()V" signature match launchPaymentCardScanner taking no arguments and
     * returning nothing.
     */
    override fun invoke() = (receiver as RecordTypeFragment).launchPaymentCardScanner()
}
