/*
 * Expiration-date field view that inflates the date layout and then maps the shared base-field
 * hooks onto its own views: edit and read-only blocks, label, visibility, required marking, delete
 * controls, and the copy, privacy and interaction sets. Validation passes the input text to
 * MaterialDateTimeAdjuster and, on failure, reports an invalid-format error on the edit layout.
 * When binding is null, the members that read it skip their view work or return an empty set, and
 * isValid counts a null binding as valid.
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

class ExpirationDateFieldType(context: Context) : BaseFieldDateFieldType(context) {

    init {
        // Binding is set before setup() because the setup override below reads it. With a null
        // binding, the edit and read-only blocks would stay unassigned.
        binding = FieldTypeDateBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }


    override fun baseLabelResId(): Int {
        return R.string.kfg_expire
    }

    override fun setup() {
        super.setup()
        binding?.let {
            editBlock = it.dateFieldEditBlock
            readOnlyBlock = it.roDateFieldBlock
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        // The same hint goes on both layouts, so the label matches in edit and read-only mode.
        binding?.dateFieldEditLayout?.hint = displayLabel
        binding?.roDateFieldLayout?.hint = displayLabel
    }

    override fun setVisible(visible: Boolean) {
        // GONE, unlike INVISIBLE, removes the hidden field from the layout.
        binding?.dateFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Only the input box is disabled here; the edit and read-only blocks are left as they are.
        binding?.dateFieldTypeField?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null value does nothing, not even the base call. True registers the input and its
        // layout with R.string.required before calling the base, and false only reaches the base.
        required?.let {
            if (it) {
                binding?.also { binding ->
                    requiredFields.add(
                        RequiredFields(
                            binding.dateFieldTypeField,
                            binding.dateFieldEditLayout,
                            R.string.required
                        )
                    )
                }
            }
            super.setRequired(required)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        binding ?: return emptySet()
        // Only the read-only layout is returned, and enable is never read.
        return setOf(binding!!.roDateFieldLayout)
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.also {
            // The delete views are assigned before the base call so that it can use them. The base
            // call still runs when binding is null.
            fieldDeleteBlock = binding!!.deleteBlock
            fieldDelete = binding!!.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<BaseFieldType.Copyable> {
        binding ?: return emptySet()
        // Copying reads the read-only text view, not the editable input.
        return setOf(BaseFieldType.CopyableEditText(binding!!.roDateField))
    }

    override fun getInteractionFields(): Set<EditText> {
        binding ?: return emptySet()
        return setOf(binding!!.dateFieldTypeField)
    }

    private fun isValid(): Boolean {
        if (binding == null) {
            return true
        }
        // Empty input still goes to isValidDate rather than being treated as valid.
        return MaterialDateTimeAdjuster().isValidDate(binding!!.dateFieldTypeField.text.toString())
    }

    override fun getValidationErrors(): Set<BaseFieldType.FieldValidationError> {
        binding ?: return emptySet()
        // Null binding and valid text both give an empty set. Otherwise there is one error, tied
        // to the edit layout.
        return if (isValid()) {
            emptySet()
        } else {
            setOf(
                BaseFieldType.FieldValidationError.ResIdValidationError(
                    binding!!.dateFieldEditLayout,
                    R.string.invalid_format
                )
            )
        }
    }
}
