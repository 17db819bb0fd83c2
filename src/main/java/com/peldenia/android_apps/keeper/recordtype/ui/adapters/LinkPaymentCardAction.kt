package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

/**
 * Callback to link a payment card to the record.
 */
internal class LinkPaymentCardAction(
    private val adapter: RecordTypeFieldsAdapter
) : (TypedRecord) -> Unit {
    override fun invoke(typedRecord: TypedRecord) {
        // The chosen record is passed through unchanged, and the adapter does the linking.
        adapter.linkPaymentCardToRecord(typedRecord)
    }
}
