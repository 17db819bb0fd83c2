/*
 * Builds the view for a date field. The constructor inflates the date layout and runs setup(),
 * which hands the base class the edit and read-only blocks. The overrides route the label,
 * visibility, read-only and required state to the matching views. The read-only date is the only
 * copyable field and the only one behind the privacy screen. Validation checks the edit text with
 * MaterialDateTimeAdjuster and reports at most one format error on the edit layout.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeDateBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldDateFieldType
import com.peldenia.android_apps.keeper.utilsui.MaterialDateTimeAdjuster
import com.google.android.material.textfield.TextInputLayout

class DateFieldType(context: Context) : BaseFieldDateFieldType(context) {
    init {
        binding = FieldTypeDateBinding.inflate(LayoutInflater.from(context), this, true)

        setup()
    }

    /**
     * initializing some specific views within the layout.
     */
    override fun setup() {
        super.setup()

        binding?.apply {
            // Assigned after super.setup() returns, so these two blocks are set only once the base
            // setup has finished.
            editBlock = dateFieldEditBlock
            readOnlyBlock = roDateFieldBlock
        }
    }

    override fun baseLabelResId() = R.string.ext_Date

    override fun setDisplayLabel(displayLabel: String) {
        binding?.apply {
            dateFieldEditLayout.hint = displayLabel
            roDateFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.dateFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Only the date input is disabled, and the layouts stay enabled.
        binding?.dateFieldTypeField?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null value changes nothing, and super is not called either. A true value first
        // registers the date input, its layout and the required message, then calls super. A false
        // value registers nothing and goes straight to super.
        if (required != null) {
            if (required) {
                binding?.also {
                    requiredFields.add(RequiredFields(it.dateFieldTypeField, it.dateFieldEditLayout, R.string.required))
                }
            }
            super.setRequired(required)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.run {
            // Only the read-only layout is masked; the edit layout is not part of the privacy
            // screen.
            setOf(roDateFieldLayout)
        } ?: emptySet()
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.apply {
            // The delete views are assigned before super.setupEditListeners runs.
            fieldDeleteBlock = deleteBlock
            fieldDelete = fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<BaseFieldType.Copyable> =
        binding?.let { setOf(BaseFieldType.CopyableEditText(it.roDateField)) } ?: emptySet()

    override fun getInteractionFields(): Set<EditText> {
        return binding?.run { setOf(dateFieldTypeField) } ?: emptySet()
    }

    private fun isValid(): Boolean {
        // With no binding there is no text to check, so the field counts as valid.
        val localBinding = binding ?: return true
        return MaterialDateTimeAdjuster().isValidDate(localBinding.dateFieldTypeField.text.toString())
    }

    override fun getValidationErrors(): Set<FieldValidationError> {
        // With no binding there are no errors. Otherwise an invalid date yields exactly one
        // invalid_format error, attached to the edit layout.
        val localBinding = binding ?: return emptySet()

        return when {
            isValid() -> emptySet()
            else -> setOf(
                FieldValidationError.ResIdValidationError(
                    localBinding.dateFieldEditLayout,
                    R.string.invalid_format
                )
            )
        }
    }
}
