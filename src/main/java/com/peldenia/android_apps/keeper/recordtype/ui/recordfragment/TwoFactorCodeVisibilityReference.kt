package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment


/** Reference to `updateTwoFactorCodeVisibility` for the TOTP code field's visibility callback. */
internal class TwoFactorCodeVisibilityReference(private val receiver: RecordTypeFragment) :
    (Boolean) -> Unit {
    /**
     * The name and signature strings describe updateTwoFactorCodeVisibility(Boolean), so they must
     * follow any rename or parameter change.
     */
    override fun invoke(visibility: Boolean) = receiver.updateTwoFactorCodeVisibility(visibility)
}
