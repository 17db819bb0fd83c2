/*
 * Builds a person-name field from an inflated layout with first, middle and last name inputs for
 * editing and a single read-only name view. setDataBinding splits a DataMultiple into its name
 * parts by type key and binds each to its own layout variable. setEditMode refreshes those
 * bindings, then hides the whole field in read-only mode when every part is empty. Only first and
 * last name become required, and the delete controls are handed to the base class before it wires
 * edit listeners.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeNameBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class NameFieldType(context: Context) : BaseFieldType<FieldTypeNameBinding>(context) {
    init {
        binding = FieldTypeNameBinding.inflate(LayoutInflater.from(context), this, true)
        // Edit mode is always paired with enabling input, and read-only mode with disabling it, so
        // the two states cannot drift apart.
        toggleEditMode = Runnable { setEditMode(true); setReadOnly(false) }
        toggleReadOnlyMode = Runnable { setEditMode(false); setReadOnly(true) }
        setup()
    }

    private fun setup() {
        binding?.run {
            // The base class switches between these two blocks, so they must be assigned before
            // any mode change runs.
            editBlock = nameFieldEditBlock
            readOnlyBlock = roNameFieldBlock
        }

    }

    override fun baseLabelResId(): Int = R.string.full_name

    override fun setDisplayLabel(displayLabel: String) {
        // Only the read-only layout gets the label; the three edit inputs keep the hints from
        // their layout.
        binding?.roNameFieldLayout?.hint = displayLabel
    }

    override fun setVisible(visible: Boolean) {
        binding?.nameFieldType?.isVisible = visible
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.nameFieldType?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null value is ignored entirely, and super is not called for it.
        if (required != null) {
            if (required) {
                binding?.run {
                    // Middle name is left out, so it may stay empty even when the field is
                    // required.
                    requiredFields.add(RequiredFields(firstNameField, firstNameFieldLayout, R.string.required))
                    requiredFields.add(RequiredFields(lastNameField, lastNameFieldLayout, R.string.required))
                }
            }
            super.setRequired(required)
        }
    }

    /**
     * The enable flag is not read; the same four layouts come back either way.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.let {
            setOf(
                    it.firstNameFieldLayout,
                    it.middleNameFieldLayout,
                    it.lastNameFieldLayout,
                    it.roNameFieldLayout
            )
        }.orEmpty()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            // Notifying first makes the views show the current values before the visibility check
            // below.
            firstNameData?.notifyChange()
            middleNameData?.notifyChange()
            lastNameData?.notifyChange()
            // Example: in read-only mode with all three parts null or empty, the root is gone; in
            // edit mode it is always shown.
            val hasNoValue = !editMode && firstNameData?.hasValue() != true && middleNameData?.hasValue() != true && lastNameData?.hasValue() != true
            root.isGone = hasNoValue
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataMultiple) {
            binding?.let { binding ->
                data.value.forEach { dataType ->
                    dataType as DataStringType
                    // Elements whose type key matches none of the three are skipped; if a key
                    // repeats, the last element wins.
                    when (dataType.type) {
                        FieldTypes.Elements.FirstName.key -> binding.firstNameData = dataType
                        FieldTypes.Elements.MiddleName.key -> binding.middleNameData = dataType
                        FieldTypes.Elements.LastName.key -> binding.lastNameData = dataType
                    }
                }
            }
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are set before super so the base listener setup can find them.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let {
            // Only the combined read-only view can be copied, not the separate edit inputs.
            setOf(CopyableEditText(it.roNameField))
        }.orEmpty()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let { binding ->
            setOf(binding.firstNameField, binding.middleNameField, binding.lastNameField)
        }.orEmpty()
    }
}
