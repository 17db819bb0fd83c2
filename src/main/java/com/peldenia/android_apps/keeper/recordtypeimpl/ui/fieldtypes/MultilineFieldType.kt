/*
 * Provides a multi-line text field for a record form, with an editable block and a read-only block
 * in one inflated layout. Data arrives through setDataBinding as a DataStringType. setEditMode
 * then shows the field either in edit mode or when that data holds a value. The two toggle
 * runnables set edit mode and read-only state together, so the field is editable exactly when it
 * is in edit mode. Binding access is null-safe throughout, and the set-returning methods give an
 * empty set when binding is absent.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeMultilineBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class MultilineFieldType(context: Context) :
    BaseFieldType<FieldTypeMultilineBinding>(context)  {

    override fun baseLabelResId(): Int = R.string.multi_line_text

    /**
     * Registers the edit and read-only blocks for mode switching, then makes the input wrap text
     * and grow without a line limit.
     */
    private fun setup() {
        binding?.apply {
            editBlock = multilineFieldEditBlock
            readOnlyBlock = roMultilineFieldBlock
            multilineFieldTypeField.apply {
                setHorizontallyScrolling(false)
                setMaxLines(Int.MAX_VALUE)
            }
        }
    }

    /**
     * Writes into the first slot of the bound data's value; a null or blank default leaves the
     * existing value untouched.
     */
    override fun setDefaultDataValue(value: String?) {
        if (!value.isNullOrBlank()) {
            binding?.data?.value?.set(0, value)
        }
    }

    /**
     * The same label becomes the hint of both the editable layout and the read-only view.
     */
    override fun setDisplayLabel(displayLabel: String) {
        binding?.apply {
            multilineFieldEditLayout.hint = displayLabel
            roMultilineFieldName.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.multilineFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.multilineFieldType?.isEnabled = !readOnly
    }

    /**
     * A null argument skips everything, including the base call; false is still forwarded to the
     * base without registering any required check.
     */
    override fun setRequired(required: Boolean?) {
        required?.let {
            if (it) {
                binding?.apply {
                    requiredFields.add(
                        RequiredFields(
                            multilineFieldTypeField, multilineFieldEditLayout,
                            R.string.required
                        )
                    )
                    requiredFields.add(
                        RequiredFields(
                            multilineFieldTypeField, multilineFieldEditLayout,
                            R.string.required
                        )
                    )
                }
            }

            super.setRequired(it)
        }
    }

    /**
     * Returns both layouts whenever binding exists, whatever enable is.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        binding?.apply {
            return setOf(multilineFieldEditLayout, roMultilineFieldName)
        }
        return emptySet()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            // Refreshes bound views before visibility is decided. In read mode, empty or null data
            // hides the field: with editMode false and data null, hasValue()==true is false, so
            // the result is GONE.
            data?.notifyChange()
            root.visibility = if (editMode || data?.hasValue() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Points the base's delete references at this layout's views before delegating, so the base
     * setup runs with them in place.
     */
    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.apply {
            fieldDeleteBlock = deleteBlock
            fieldDelete = fieldFieldDelete
        }

        super.setupEditListeners(position, listener)
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        // Only a DataStringType is bound to the layout; other data types reach the base only.
        if (data is DataStringType) {
            binding?.data = data
        }
    }

    /**
     * Copying reads from the read-only view, while interaction targets the editable input.
     */
    override fun getCopyableFields(): Set<Copyable> {
        return binding?.run {
            setOf(CopyableEditText(roMultilineField))
        } ?: setOf()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.run {
            setOf(multilineFieldTypeField)
        } ?: setOf()
    }

    init {
        binding =
            FieldTypeMultilineBinding.inflate(LayoutInflater.from(context), this, true)
        // Defined before setup(), which runs last because it reads the binding inflated just
        // above.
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
}
