package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

/**
 * Filter for address selection bottom sheet.
 * Excludes records whose uid is in the given set.
 */
internal class AddressBottomSheetFilter(
    private val combinedUids: Set<String>
) : (TypedRecord) -> Boolean {
    override fun invoke(typedRecord: TypedRecord): Boolean {
        // Keeps a record only when its uid is absent; an empty set keeps every record.
        return !combinedUids.contains(typedRecord.uid)
    }
}
