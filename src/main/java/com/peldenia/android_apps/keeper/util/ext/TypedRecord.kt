/*
 * Returns a record's first address-reference or card-reference field as DataStringType, or null
 * when fields are null, absent or another type.
 */
package com.peldenia.android_apps.keeper.util.ext

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields

fun TypedRecord.getAddressRecordUids() = this.fields?.find { it.type == Fields.KnownFields.AddressRef.id } as? DataStringType

fun TypedRecord.getPaymentRecordUids() = this.fields?.find { it.type == Fields.KnownFields.CardRef.id } as? DataStringType
