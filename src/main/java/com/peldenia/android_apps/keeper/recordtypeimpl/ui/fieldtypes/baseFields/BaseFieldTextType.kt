/*
 * Base plain-text field over FieldTypeTextBinding, following the email variant's lifecycle without
 * suggestions. setup installs the edit and read-only toggles and records the edit and read-only
 * blocks. The overrides route labels, enabled state, required checks, privacy masking, copy, and
 * interaction targets to the text views. All members go through binding with a null check, so
 * before it exists they do nothing or return empty sets. Visibility follows the bound
 * DataStringType: shown while editing, and otherwise only when it holds a value.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields

import android.content.Context
import android.view.View
import android.widget.EditText

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

abstract class BaseFieldTextType (context: Context):
    BaseFieldType<FieldTypeTextBinding>(context) {

    /**
     * Open so subclasses can extend it. If it is called before binding is set, editBlock and
     * readOnlyBlock stay unassigned.
     */
    protected open fun setup() {
        // Inside each toggle, visibility is refreshed first and the input is enabled or disabled
        // afterwards.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        binding?.apply {
            editBlock = textFieldEditBlock
            readOnlyBlock = roTextFieldBlock
        }
    }

    /**
     * Example: "abc" replaces element 0 of the bound value, while null, "" or "  " leave the
     * current value in place.
     */
    override fun setDefaultDataValue(s: String?) {
        if(!s.isNullOrBlank()) {
            binding?.data?.value?.set(0, s)
        }
    }

    override fun baseLabelResId(): Int = R.string.text

    override fun setDisplayLabel(displayLabel: String) {
        binding?.let {
            it.textFieldEditLayout.hint = displayLabel
            it.roTextFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.textFieldType?.visibility = (if (visible) View.VISIBLE else View.GONE)
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.textField?.isEnabled = !readOnly
    }

    /**
     * True registers textField, its layout, and the required message before delegating. False only
     * delegates, and null does nothing.
     */
    override fun setRequired(required: Boolean?) {
        if(required != null) {
            if (required) binding?.let { binding ->
                requiredFields.add(RequiredFields(binding.textField, binding.textFieldEditLayout, R.string.required))
            }
            super.setRequired(required)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.let { setOf(it.textFieldEditLayout, it.roTextFieldLayout) } ?: emptySet()
    }

    /**
     * notifyChange refreshes the bound views before hasValue decides whether an empty read-only
     * field collapses to GONE.
     */
    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            data?.notifyChange()
            root.visibility = if (editMode || data?.hasValue() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Data that is not a DataStringType reaches only the superclass.
     */
    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataStringType) (binding)?.data = data
    }

    /**
     * The delete views are set before the superclass call, so they exist when it wires the edit
     * listeners.
     */
    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    /**
     * Copy reads from the read-only text view, while interaction below targets the editable one.
     */
    override fun getCopyableFields(): Set<BaseFieldType.Copyable> {
        return binding?.let {
            setOf(BaseFieldType.CopyableEditText(it.roTextField))
        } ?: emptySet()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let {
            setOf(it.textField)
        } ?: emptySet()
    }
}
