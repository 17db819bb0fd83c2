/*
 * Carries what a creator needs to build read-only detail state for one field. That covers its id,
 * definition, raw JSON and owning record, plus the custom, privacy-screen and domain-privacy
 * flags. rotationData may be null.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordapi.RecordRotationData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class TypedRecordDetailFieldCreationParams(
    val fieldId: String,
    val baseField: BaseField,
    val fieldData: FieldTypeJsonData,
    val isCustomField: Boolean,
    val record: Record,
    val rotationData: RecordRotationData?,
    val isPrivacyScreen: Boolean,
    val isDomainPrivacyEnforced: Boolean,

    )
