/*
 * A birth-date field view built on the shared date field base. The constructor inflates the date
 * layout into itself and then runs setup, which points the base's edit and read-only blocks at the
 * two halves of that layout. Calls for the label, visibility, read-only state, required checks and
 * edit mode each act only while the binding exists. Validation checks the edit field's text with
 * the date adjuster, while the copy and privacy hooks expose only the read-only date views.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeDateBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldDateFieldType
import com.peldenia.android_apps.keeper.utilsui.MaterialDateTimeAdjuster
import com.google.android.material.textfield.TextInputLayout

class BirthDateFieldType(context: Context) : BaseFieldDateFieldType(context) {

    override fun baseLabelResId() = R.string.ext_date_of_birth

    init {

        // The binding must be assigned before setup() runs, because setup and every override read
        // it through binding?; with attachToRoot set to true, the inflated layout becomes a child
        // of this view.
        binding = FieldTypeDateBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    override fun setup() {
        super.setup()

        binding?.also {
            editBlock = it.dateFieldEditBlock
            readOnlyBlock = it.roDateFieldBlock
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.also {
            it.dateFieldEditLayout.hint = displayLabel
            it.roDateFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.dateFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.dateFieldTypeField?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?) {
        // A null argument does nothing and does not reach the base call; false skips registration
        // but still reaches the base.
        required?.also {
            if (it) {
                binding?.also {
                    // Each call with true adds an entry that pairs the edit text and its layout
                    // with the required message.
                    requiredFields.add(
                        RequiredFields(
                            it.dateFieldTypeField,
                            it.dateFieldEditLayout,
                            R.string.required
                        )
                    )
                }
            }
            super.setRequired(it)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.run { setOf(roDateFieldLayout) } ?: setOf()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.also {
            binding?.dateData?.notifyChange()
            // Custom fields return before the visibility logic, so their root keeps its current
            // visibility, although notifyChange above still runs for them.
            if (isCustomField) {
                return
            }
            if (!editMode) {
                // Outside edit mode the field is hidden when no date is set
                val timestamp = binding?.dateData?.value?.firstOrNull() ?: 0L
                it.root.visibility = if (timestamp == 0L) View.GONE else View.VISIBLE
            } else {
                it.root.visibility = View.VISIBLE
            }
        }
    }

    override fun setupEditListeners(
        position: Int,
        listener: FieldMultipleInterface
    ) {
        // These are assigned before delegating, so anything the base method does with these fields
        // sees this layout's delete views.
        binding?.also {
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let {
            setOf(CopyableEditText(it.roDateField))
        } ?: setOf()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let {
        setOf(it.dateFieldTypeField) } ?: setOf()
    }

    /**
     * A missing binding counts as valid; otherwise the edit field's current text must pass
     * isValidDate.
     */
    private val isValid: Boolean
        get() = binding == null || MaterialDateTimeAdjuster().isValidDate(
            binding?.dateFieldTypeField?.text.toString()
        )

    /**
     * The result holds at most one error, attached to the edit layout with the invalid-format
     * message; with no binding the set is empty.
     */
    override fun getValidationErrors(): Set<FieldValidationError> =
        binding?.run {
            if (isValid) setOf()
            else setOf(FieldValidationError.ResIdValidationError(dateFieldEditLayout, R.string.invalid_format))
        } ?: setOf()

}
