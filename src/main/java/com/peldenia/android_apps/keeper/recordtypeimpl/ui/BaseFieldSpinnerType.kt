/*
 * Base for field types shown as a spinner-style text, with separate edit and read-only blocks.
 * setDataBinding stores a DataStringType in the binding. setEditMode refreshes that data and shows
 * the whole field in edit mode, or in read mode only when a value exists. Privacy, copy and
 * interaction features all work on the read-only text view. Each returns an empty set when there
 * is no binding.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSpinnerBinding
import com.google.android.material.textfield.TextInputLayout

abstract class BaseFieldSpinnerType(context: Context) :
    BaseFieldType<FieldTypeSpinnerBinding>(context) {

    override fun baseLabelResId(): Int {
        return R.string.text
    }

    init {
        binding = FieldTypeSpinnerBinding.inflate(LayoutInflater.from(context), this, true)
        // setup is open and runs from init, so a subclass override runs before that subclass's own
        // property initializers.
        setup()
    }

    protected open fun setup() {
        toggleEditMode = Runnable {
            this.setEditMode(true)
            this.setReadOnly(false)
        }

        toggleReadOnlyMode = Runnable {
            this.setEditMode(false)
            this.setReadOnly(true)
        }

        binding?.apply {
            this@BaseFieldSpinnerType.editBlock = spinnerEditBlock
            this@BaseFieldSpinnerType.readOnlyBlock = roSpinnerBlock
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.apply {
            spinnerLayout.hint = displayLabel
            roSpinnerLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        // Toggles only the spinnerFieldType view. setEditMode, by contrast, toggles the root.
        binding?.spinnerFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Read-only mode only disables the choose text. Which block is shown is left to
        // setEditMode.
        binding?.chooseSpinnerText?.isEnabled = !readOnly
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.run {
            setOf(roSpinnerLayout)
        } ?: setOf()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.let {
            // Notifies bound views to re-read the data before the value check decides visibility.
            it.spinnerData?.notifyChange()
            // For example, read mode with no value hides the root, while edit mode always shows
            // it.
            it.root.visibility = if (editMode || (it.spinnerData?.hasValue() == true))
                View.VISIBLE else View.GONE
        }
    }

    override fun setDataBinding(data: Any) {
        // Non-DataStringType data is ignored completely, and the base implementation is not called
        // for it.
        if (data is DataStringType) {
            binding?.spinnerData = data
            super.setDataBinding(data)
        }
    }

    override fun setDefaultDataValue(s: String?) {
        // A null or blank default leaves the data as it is. Otherwise the default overwrites the
        // entry at index 0 of the bound value.
        s?.takeIf { it.isNotBlank() }?.run {
            binding?.spinnerData?.value?.set(0, this)
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are set first so they are in place when the base implementation
            // runs.
            this.fieldDeleteBlock = it.deleteBlock
            this.fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<Copyable> {
        return binding?.run {
            setOf(CopyableEditText(roSpinnerText))
        } ?: setOf()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.run {
            setOf(roSpinnerText)
        } ?: setOf()
    }
}
