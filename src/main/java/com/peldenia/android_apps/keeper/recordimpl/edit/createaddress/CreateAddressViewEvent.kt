/*
 * The single create-address view event, which carries the record once it has been saved.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress

import com.peldenia.android_apps.keeper.common.record.Record

sealed class CreateAddressViewEvent {
    data class RecordSuccessfullySaved(val savedRecord: Record) : CreateAddressViewEvent()
}
