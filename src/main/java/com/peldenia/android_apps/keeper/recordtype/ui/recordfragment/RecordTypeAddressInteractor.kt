/*
 * Bridges an address field to RecordTypeInterface: createNewAddressClicked stores the callback and
 * asks the interface to create an address, and newAddressCreated later hands the record to that
 * stored callback. Only the latest callback is kept, and copyField forwards to the injected
 * lambda.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor

class RecordTypeAddressInteractor(private val recordTypeInterface: RecordTypeFragment.RecordTypeInterface?, private val copyField: (String?) -> Unit): AddressInteractor {

    private var newAddressCreatedCallback: ((addressRecord: TypedRecord) -> Unit)? = null

    override fun createNewAddressClicked(callback: (addressRecord: TypedRecord) -> Unit) {
        newAddressCreatedCallback = callback
        recordTypeInterface?.onCreateNewAddress()
    }

    override fun newAddressCreated(addressRecord: TypedRecord) {
        newAddressCreatedCallback?.invoke(addressRecord)
    }

    override fun copyField(value: String?) {
        copyField.invoke(value)
    }
}
