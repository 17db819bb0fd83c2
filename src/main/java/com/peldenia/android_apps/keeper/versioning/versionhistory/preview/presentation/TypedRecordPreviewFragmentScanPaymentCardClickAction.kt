/*
 * A no-argument click callback whose invoke does nothing.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

internal object TypedRecordPreviewFragmentScanPaymentCardClickAction : Function0<Unit> {
    override fun invoke() {}
}
