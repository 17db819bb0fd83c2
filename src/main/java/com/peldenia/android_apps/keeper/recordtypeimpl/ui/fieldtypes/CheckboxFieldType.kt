/*
 * A checkbox field whose read-only view shows the checkbox only when the bound value is true.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context

class CheckboxFieldType(
    context: Context,
    displayName: String
) : BaseCheckboxFieldType(context, displayName) {

    override fun setReadOnly(readOnly: Boolean) {
        binding?.apply {
            // For example, read-only with value[0] false or with no value hides both blocks.
            val showReadOnly = readOnly && booleanData?.hasValue() == true && booleanData?.value?.get(0) == true
            roCheckboxBlock.visibility = if (showReadOnly) VISIBLE else GONE
            checkboxEditBlock.visibility = if (readOnly) GONE else VISIBLE
        }
    }
}
