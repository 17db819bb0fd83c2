/*
 * Input for the label edit dialog: the field's id, its current label and the suggested labels.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class RecordFieldEditLabelDialogState(
    val fieldId: RecordUiFieldId,
    val label: String,
    val suggestions: List<String>
)
