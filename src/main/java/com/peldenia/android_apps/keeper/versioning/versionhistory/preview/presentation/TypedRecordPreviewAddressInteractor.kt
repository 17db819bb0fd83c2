/*
 * Address callbacks for a preview screen: copying a field value goes to the supplied lambda, while
 * creating a new address and handling a created one do nothing.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor

class TypedRecordPreviewAddressInteractor(
    private val copyField: (fieldValue: String?) -> Unit,
) : AddressInteractor {
    override fun copyField(value: String?) {
        copyField.invoke(value)
    }

    override fun createNewAddressClicked(callback: (TypedRecord) -> Unit) {
        // Not implemented for preview screens
    }

    override fun newAddressCreated(addressRecord: TypedRecord) {
        // Not implemented for preview screens
    }
}
