/*
 * Shows a record's account number as a single text field with separate edit and read-only blocks,
 * bound to a DataStringType. The constructor inflates the layout and sets two Runnables that
 * switch between modes. It then hands the blocks to BaseFieldType through setup, which must run
 * after inflation because it reads the binding. The other overrides expose parts of the binding to
 * the base class for labels, required checks, delete controls, copying, privacy masking and input.
 * In read-only mode the whole view is hidden unless the bound data has a value.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class AccountNumberFieldType(context: Context) : BaseFieldType<FieldTypeTextBinding>(context) {

    init {
        binding = FieldTypeTextBinding.inflate(LayoutInflater.from(context), this, true)
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }
        setup()
    }

    private fun setup() {
        binding?.let {
            editBlock = it.textFieldEditBlock
            readOnlyBlock = it.roTextFieldBlock
        }
    }

    override fun setDefaultDataValue(defaultValue: String?) {
        // A null or blank default is ignored, keeping the existing first value.
        if (!defaultValue.isNullOrBlank()) binding?.data?.value?.set(0, defaultValue)
    }

    override fun baseLabelResId() = R.string.ext_account_number

    override fun setDisplayLabel(displayLabel: String) {
        binding?.let {
            it.textFieldEditLayout.hint = displayLabel
            it.roTextFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(isVisible: Boolean) {
        binding?.let {
            it.textFieldType.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
     override fun setReadOnly(readOnly: Boolean) {
        binding?.let {
            it.textField.isEnabled = !readOnly
        }
    }

    /**
     * A null argument changes nothing and skips the base call, while false adds no check but still
     * reaches super.
     */
    override fun setRequired(required: Boolean?) {
        required?.let { isRequired ->
            if (isRequired) {
                binding?.let {
                    requiredFields.add(RequiredFields(it.textField, it.textFieldEditLayout, R.string.required))
                }
            }
            super.setRequired(required)
        }
    }

    /**
     * Both the edit and read-only layouts are returned whatever enable is.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.let {
            setOf(it.textFieldEditLayout, it.roTextFieldLayout)
        } ?: setOf()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.let {
            // The bound views are refreshed first. Then the view is hidden only when not editing
            // and there is no value, for example editMode false on empty data.
            it.data?.notifyChange()
            it.root.visibility = if (editMode || it.data?.hasValue() == true) View.VISIBLE else View.GONE
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        // Data of any other type still reaches super but is not bound to the layout.
        if (data is DataStringType) {
            binding?.setData(data)
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete controls are assigned before the base call runs.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    /**
     * Copying is offered only from the read-only text field.
     */
    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let {
            setOf(CopyableEditText(it.roTextField))
        } ?: setOf()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let {
            setOf(it.textField)
        } ?: setOf()
    }
}
