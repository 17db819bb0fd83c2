/*
 * Callbacks for copying address values and creating a new address record, with the created record
 * handed back.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

interface AddressInteractor {

    fun createNewAddressClicked(callback: (typedRecord : TypedRecord) -> Unit)

    fun copyField(value : String?)

    fun newAddressCreated(addressRecord : TypedRecord)
}
