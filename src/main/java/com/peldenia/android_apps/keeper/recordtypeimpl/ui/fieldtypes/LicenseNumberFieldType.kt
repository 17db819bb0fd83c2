/*
 * Renders a single license-number string as an editable layout and a read-only layout. The
 * constructor inflates the binding and installs the edit and read-only toggles, and only then
 * calls setup(), which names the two blocks and aligns their end icons. setDataBinding stores a
 * DataStringType on the binding, and setEditMode hides an empty field outside edit mode. A
 * non-blank default overwrites the first stored value, and only the read-only text is offered for
 * copying.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeLicenseBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class LicenseNumberFieldType(context: Context) : BaseFieldType<FieldTypeLicenseBinding>(context) {

    init {
        binding = FieldTypeLicenseBinding.inflate(LayoutInflater.from(context), this, true)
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

    /**
     * The privacy screen starts on for this field.
     */
    override val privacyScreenDefaultOn = true

    private fun setup() {
        binding?.run {
            editBlock = licenseFieldEditBlock
            readOnlyBlock = roLicenseFieldBlock
            EndIconGravity().apply {
                alignEndIconToTop(licenseFieldEditLayout)
                alignEndIconToTop(roLicenseFieldLayout)
            }
        }
    }

    // Replaces the first stored value with a non-blank default
    override fun setDefaultDataValue(defaultDataValue: String?) {
        // Null, empty or whitespace-only defaults leave the data untouched.
        if (defaultDataValue.isNullOrBlank()) {
            return
        }

        binding?.run {
            // Here data is the binding's data, so nothing happens until setDataBinding has run.
            // The value list must be mutable and non-empty, because index 0 is written directly;
            // for example, [""] with default "ABC" becomes ["ABC"].
            data?.value?.run {
                (this as MutableList)[0] = defaultDataValue
            }
        }
    }

    override fun baseLabelResId(): Int = R.string.ext_software_license_number

    override fun setDisplayLabel(displayLabel: String) {
        binding?.run {
            // The same label goes on both layouts, so editable and read-only modes show identical
            // hints.
            licenseFieldEditLayout.hint = displayLabel
            roLicenseFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.licenseFieldType?.visibility = if (visible) VISIBLE else GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Only the editable input is disabled, not the surrounding container.
        binding?.licenseFieldTypeField?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null argument changes nothing, and true adds the editable input with the "required"
        // message before deferring to super.
        required?.let {
            if (it) {
                binding?.let { binding ->
                    requiredFields.add(
                        RequiredFields(
                            binding.licenseFieldTypeField,
                            binding.licenseFieldEditLayout,
                            R.string.required
                        )
                    )
                }
            }
            super.setRequired(it)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        binding?.run {
            // The enable argument is ignored.
            return setOf(licenseFieldEditLayout, roLicenseFieldLayout)
        }
        return emptySet()
    }

    override fun getCopyableFields(): Set<Copyable> {
        binding?.let {
            // Copying is offered only from the read-only text view.
            return setOf(CopyableEditText(it.roLicenseField))
        }
        return emptySet()
    }

    override fun getInteractionFields(): Set<EditText> {
        binding?.let {
            return setOf(it.licenseFieldTypeField)
        }
        return emptySet()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.run {
            data?.notifyChange()
            // Outside edit mode the field is GONE unless the bound data has a value.
            root.visibility = if (editMode || data?.hasValue() == true) VISIBLE else GONE
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        when (data) {
            is DataStringType -> {
                binding?.let {
                    it.data = data
                }
            }
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are assigned before the base call so they are already in place when
            // it runs.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }
}
