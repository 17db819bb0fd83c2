/*
 * Meets the payment-card creation callbacks that record screens require with empty bodies, so a
 * previewed record can be shown without creating cards or calling the callback.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.CreateNewPaymentCardInteractor

class NoOpCreateNewPaymentCardInteractor : CreateNewPaymentCardInteractor {

    override fun createNewPaymentCardClicked(callback: (TypedRecord) -> Unit) {
        // Not implemented for preview screens
    }

    override fun newPaymentCardCreated(paymentCardRecord: TypedRecord) {
        // Not implemented for preview screens
    }
}
