/*
 * Shows a boolean field as a checkbox with separate edit and read-only blocks. The init block
 * inflates the checkbox layout into this view and then calls setup(). setup() wires the
 * mode-toggle runnables, the label and the two blocks, and adds a listener that writes the checked
 * state into the bound DataBooleanType.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeCheckboxBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.google.android.material.checkbox.MaterialCheckBox

abstract class BaseCheckboxFieldType(
    context: Context, private val displayName: String
) : BaseFieldType<FieldTypeCheckboxBinding>(context) {

    init {
        binding = FieldTypeCheckboxBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Runs after binding is assigned, because every step in setup() goes through
        // binding?.apply and would be skipped if binding were still null.
        setup()
    }

    override fun baseLabelResId(): Int {
        return R.string.text
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.apply {
            // Both checkboxes get the label, so it shows whichever block is visible.
            checkbox.text = displayLabel
            roCheckbox.text = displayLabel
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        binding?.apply {
            // Data of any other type leaves booleanData unchanged.
            if (data is DataBooleanType) {
                booleanData = data
            }
        }
    }

    protected open fun setup() {
        // Each runnable sets edit mode and read-only as a pair, so the two blocks never both stay
        // in edit mode.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }

        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        binding?.apply {
            // Init the checkbox text
            checkbox.text = displayName
            // Init edit and read-only blocks
            editBlock = checkboxEditBlock
            readOnlyBlock = roCheckboxBlock
            // Checkbox listener for data changes
            setCheckboxListener()
        }
    }

    private fun setCheckboxListener() {
        binding?.apply {
            // Writes to whatever booleanData is bound when the state changes. A change made before
            // any data is bound is not stored.
            checkbox.addOnCheckedStateChangedListener { _, state ->
                booleanData?.apply {
                    // if checkbox state is STATE_CHECKED we save TRUE as value or save FALSE for other states
                    value[0] = MaterialCheckBox.STATE_CHECKED == state
                }
            }
        }
    }
}
