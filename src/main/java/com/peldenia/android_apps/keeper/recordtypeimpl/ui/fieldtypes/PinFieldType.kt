/*
 * A form field for a numeric code that inflates one layout holding an editable input and a
 * read-only copy, and binds a DataStringType as that layout's data. The edit toggle pairs
 * setEditMode(true) with enabling the input. The read-only toggle disables the input and hides the
 * whole field unless the bound data has a value. Copying reads from the read-only view, while
 * interaction uses the editable one. Both layouts are reported for privacy screening, which starts
 * on. Almost every method does nothing while binding is null.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class PinFieldType(context: Context) : BaseFieldType<FieldTypeTextBinding>(context) {

    override val privacyScreenDefaultOn = true

    override fun getCopyableFields(): Set<Copyable> {
        val binding = binding ?: return setOf()
        return setOf(CopyableEditText(binding.roTextField))
    }

    override fun getInteractionFields(): Set<EditText> {
        val binding = binding ?: return setOf()
        return setOf(binding.textField)
    }

    init {
        // Inflated and attached before setup() runs, because setup and the overrides read every
        // view through binding.
        this.binding = FieldTypeTextBinding.inflate(LayoutInflater.from(context), this, true)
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

    override fun baseLabelResId(): Int = R.string.ext_pin_code

    override fun isNumericField(textField: TextView): Boolean {
        return true
    }

    private fun setup() {
        binding?.let { binding ->
            editBlock = binding.textFieldEditBlock
            readOnlyBlock = binding.roTextFieldBlock
            // Number class with the password variation gives a digit keypad and masks the typed
            // characters.
            binding.textField.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // Turning off horizontal scrolling and lifting maxLines makes a long value wrap onto
            // more lines instead of scrolling sideways.
            addSupportForMultiLine(binding.textField)
            addSupportForMultiLine(binding.roTextField)
            EndIconGravity().run {
                this.alignEndIconToTop(binding.textFieldEditLayout)
                this.alignEndIconToTop(binding.roTextFieldLayout)
            }
        }
    }

    private fun addSupportForMultiLine(textView: TextView) {
        textView.setHorizontallyScrolling(false)
        textView.maxLines = Int.MAX_VALUE
    }

    override fun setDefaultDataValue(value: String?) {
        if (!value.isNullOrBlank()) {
            // Only the first slot of value is replaced, and a null or blank default such as "  "
            // leaves it untouched.
            binding?.data?.value?.set(0, value)
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.let {
            it.textFieldEditLayout.hint = displayLabel
            it.roTextFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.textFieldType?.visibility = if (visible) VISIBLE else GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.textField?.let { it.isEnabled = !readOnly }
    }

    override fun setRequired(required: Boolean?) {
        // Null means no change at all, so even the superclass call is skipped.
        required ?: return
        if (required) {
            binding?.let {
                // Only a true flag registers the editable input with its layout and message; false
                // goes straight to the superclass.
                requiredFields.add(
                    RequiredFields(it.textField, it.textFieldEditLayout, R.string.required)
                )
            }
        }
        super.setRequired(required)
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        val binding = binding ?: return setOf()
        return setOf(binding.textFieldEditLayout, binding.roTextFieldLayout)
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.let {
            // Bound views are refreshed first; outside edit mode the field stays visible only when
            // data exists and reports a value, so missing data hides it.
            it.data?.notifyChange()
            it.root.visibility = if (editMode || it.data?.hasValue() == true) VISIBLE else GONE
        }
    }

    override fun setDataBinding(data: Any) {
        // Any object reaches the superclass, but only a DataStringType becomes the layout's data;
        // other types leave the current data in place.
        super.setDataBinding(data)

        if (data is DataStringType) {
            binding?.data = data
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            // The delete views are assigned before the superclass call so they are in place when
            // it runs.
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }
}
