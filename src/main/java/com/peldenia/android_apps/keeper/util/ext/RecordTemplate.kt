/*
 * Counts a template's address-reference and card-reference fields, showing how many addresses or
 * payment cards a record may link.
 */
package com.peldenia.android_apps.keeper.util.ext

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

fun RecordTemplate.getLinkableAddressCount() = this.fields.count { it.fieldType == FieldTypes.Types.AddressRef }

fun RecordTemplate.getLinkablePaymentCardCount() = this.fields.count { it.fieldType == FieldTypes.Types.CardRef }
