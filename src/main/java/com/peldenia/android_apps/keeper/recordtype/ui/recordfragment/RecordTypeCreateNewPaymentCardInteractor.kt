/*
 * Works as the same handshake for payment cards: createNewPaymentCardClicked stores the callback
 * and asks RecordTypeInterface to start creation, then newPaymentCardCreated passes the record to
 * it. A later request replaces the stored callback, and before any request the delivery call does
 * nothing.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.CreateNewPaymentCardInteractor

class RecordTypeCreateNewPaymentCardInteractor(private val recordTypeInterface: RecordTypeFragment.RecordTypeInterface?): CreateNewPaymentCardInteractor {

    private var callback: ((paymentCardRecord: TypedRecord) -> Unit)? = null

    override fun createNewPaymentCardClicked(callback: (createdPaymentCardRecord: TypedRecord) -> Unit) {
        this.callback = callback
        recordTypeInterface?.onCreateNewPaymentCard()
    }

    override fun newPaymentCardCreated(paymentCardRecord: TypedRecord) {
        callback?.invoke(paymentCardRecord)
    }
}
