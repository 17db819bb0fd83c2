/*
 * Callbacks for starting payment card creation and receiving the created card record.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

interface CreateNewPaymentCardInteractor {

    fun createNewPaymentCardClicked(callback: (typedRecord: TypedRecord) -> Unit)

    fun newPaymentCardCreated(paymentCardRecord: TypedRecord)
}
