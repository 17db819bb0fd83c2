/*
 * Input for building editable field state. Compared with the detail variant, it adds isNewRecord
 * and has no rotation data.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class TypedRecordEditFieldCreationParams(
    val fieldId: String,
    val baseField: BaseField,
    val fieldData: FieldTypeJsonData,
    val isNewRecord: Boolean,
    val isCustomField: Boolean,
    val record: Record,
    val isPrivacyScreen: Boolean,
    val isDomainPrivacyEnforced: Boolean,
)
