/*
 * A form field for multi-line note text that inflates an editable input and a read-only copy from
 * one layout and binds a DataStringType as its data. The toggles pair visibility with enabling:
 * edit mode always shows the field and enables input. Read-only mode disables input and hides the
 * field unless the data has a value. Copying uses the read-only view and interaction uses the
 * editable one. Both layouts take part in privacy screening, which defaults on.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSecureNotesBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class SecureNotesFieldType(context: Context) : BaseFieldType<FieldTypeSecureNotesBinding>(context) {

    override val privacyScreenDefaultOn = true

    override fun getCopyableFields(): Set<Copyable> {
        val binding = binding ?: return setOf()
        return setOf(CopyableEditText(binding.roSecureNotesField))
    }

    override fun getInteractionFields(): Set<EditText> {
        val binding = binding ?: return setOf()
        return setOf(binding.secureNotesFieldTypeField)
    }

    init {
        // Binding must exist before setup() and the overrides, since each of them no-ops while it
        // is null.
        this.binding = FieldTypeSecureNotesBinding.inflate(LayoutInflater.from(context), this, true)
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

    override fun baseLabelResId(): Int = R.string.secured_note

    private fun setup() {
        binding?.let { binding ->
            editBlock = binding.secureNotesFieldEditBlock
            readOnlyBlock = binding.roSecureNotesFieldBlock

            EndIconGravity().run {
                this.alignEndIconToTop(binding.secureNotesFieldEditLayout)
                this.alignEndIconToTop(binding.roSecureNotesFieldLayout)
            }

            // Only the editable input is set here to wrap long text over unlimited lines; the
            // read-only view keeps its layout settings.
            binding.secureNotesFieldTypeField.setHorizontallyScrolling(false)
            binding.secureNotesFieldTypeField.maxLines = Int.MAX_VALUE
        }
    }

    override fun setDefaultDataValue(value: String?) {
        if (!value.isNullOrBlank()) {
            // A non-blank default overwrites the first slot of value; null or blank leaves it as
            // is.
            binding?.data?.value?.set(0, value)
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.let {
            it.secureNotesFieldEditLayout.hint = displayLabel
            it.roSecureNotesFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.secureNotesFieldType?.visibility = if (visible) VISIBLE else GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.secureNotesFieldTypeField?.let { it.isEnabled = !readOnly }
    }

    override fun setRequired(required: Boolean?) {
        // A null flag returns at once, skipping the superclass as well.
        required ?: return
        if (required) {
            binding?.let {
                // Registered only for true, pairing the editable input with its layout and message
                // for required checks.
                requiredFields.add(
                    RequiredFields(it.secureNotesFieldTypeField, it.secureNotesFieldEditLayout, R.string.required)
                )
            }
        }
        super.setRequired(required)
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        val binding = binding ?: return setOf()
        return setOf(binding.secureNotesFieldEditLayout, binding.roSecureNotesFieldLayout)
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.let {
            // Refreshes bound views first; outside edit mode the root is shown only when data
            // exists and hasValue() is true.
            it.data?.notifyChange()
            it.root.visibility = if (editMode || it.data?.hasValue() == true) VISIBLE else GONE
        }
    }

    override fun setDataBinding(data: Any) {
        // The superclass always sees the data; the layout binds it only when it is a
        // DataStringType.
        super.setDataBinding(data)

        if (data is DataStringType) {
            binding?.data = data
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are set before the superclass call so they exist when it runs.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }
}
