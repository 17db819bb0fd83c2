package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import kotlin.jvm.internal.FunctionReferenceImpl

/** Reference to `updateTwoFactorCodeVisibility` for the TOTP code field's visibility callback. */
internal class TwoFactorCodeVisibilityReference(receiver: RecordTypeFragment) :
    FunctionReferenceImpl(
        1,
        receiver,
        RecordTypeFragment::class.java,
        "updateTwoFactorCodeVisibility",
        "updateTwoFactorCodeVisibility(Z)V",
        0,
    ),
    (Boolean) -> Unit {
    /**
     * The name and signature strings describe updateTwoFactorCodeVisibility(Boolean), so they must
     * follow any rename or parameter change.
     */
    override fun invoke(p1: Boolean) = (receiver as RecordTypeFragment).updateTwoFactorCodeVisibility(p1)
}
