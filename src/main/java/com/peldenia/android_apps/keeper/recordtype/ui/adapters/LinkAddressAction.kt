package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

/**
 * Callback to link an address to the record.
 */
internal class LinkAddressAction(
    private val adapter: RecordTypeFieldsAdapter
) : (TypedRecord) -> Unit {
    override fun invoke(typedRecord: TypedRecord) {
        // Passes the picked record straight to the adapter, which does the linking.
        adapter.linkAddressToRecord(typedRecord)
    }
}
