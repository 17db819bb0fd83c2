package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

/**
 * Filter for payment card selection bottom sheet.
 * Excludes records whose uid is in the given set.
 */
internal class PaymentCardBottomSheetFilter(
    private val combinedPaymentCardUids: Set<String>
) : (TypedRecord) -> Boolean {
    override fun invoke(typedRecord: TypedRecord): Boolean {
        // Returns true to show the record; any uid already in the set is hidden, and an empty set
        // hides none.
        return !combinedPaymentCardUids.contains(typedRecord.uid)
    }
}
