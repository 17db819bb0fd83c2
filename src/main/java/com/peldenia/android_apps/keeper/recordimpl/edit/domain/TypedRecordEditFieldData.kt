/*
 * Pairs a field's base definition with its JSON data; hasUiField says whether an edit state was
 * built for it.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class TypedRecordEditFieldData(
    val baseField: BaseField,
    val fieldJsonData: FieldTypeJsonData,
    val hasUiField: Boolean,
)
