package com.peldenia.android_apps.keeper.recordimpl.domain

/**
 * Identity of a field within a record's field list, optionally nested in a parent field.
 */
data class RecordUiFieldId(
    val fieldId: String,
    val parentFieldId: String? = null,
)
