/*
 * A value record combining an id, a label and icon that both default to 0, a nullable custom
 * label, a standard template and its field list.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.template

import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField

data class EnforcedRecordTemplate(
        val id: String,
        val label: Int = 0,
        val customLabel: String?,
        val icon: Int = 0,
        val template: RecordTypes.StandardTemplates,
        val fields: List<BaseField>
)
