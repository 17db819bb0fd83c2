package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

/**
 * Encapsulates processed field data of a typed record.
 *
 * @property phoneData list of field data for phones
 * @property addressData list of field data for addresses
 * @property allCustomFieldsData all custom fields
 * @property paymentData payment card fields
 */
data class TypedRecordFieldData constructor(
    val phoneData: List<FieldTypeJsonData>,
    val addressData: List<FieldTypeJsonData>,
    val allCustomFieldsData: List<FieldTypeJsonData>,
    val paymentData: List<FieldTypeJsonData>
)
