/*
 * A callback that passes its Boolean flag directly to the fragment's
 * updateTwoFactorCodeVisibility.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

internal class TypedRecordPreviewFragmentTwoFactorVisibility(val receiver: TypedRecordPreviewFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        receiver.updateTwoFactorCodeVisibility(visible)
    }
}
