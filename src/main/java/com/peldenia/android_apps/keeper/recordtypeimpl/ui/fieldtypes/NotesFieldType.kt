/*
 * Builds a free-text notes field with one multi-line edit input and a read-only view, both bound
 * to the notes of a TypedRecord. setDataBinding stores the record in the layout, and
 * setDefaultDataValue writes a non-blank default into it once a record is bound. setEditMode
 * refreshes the binding and shows the field while editing or whenever the notes hold text. The
 * single edit input is the only required, interaction and editable view.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeNotesBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.google.android.material.textfield.TextInputLayout

class NotesFieldType(context: Context) : BaseFieldType<FieldTypeNotesBinding>(context) {
    init {
        binding = FieldTypeNotesBinding.inflate(LayoutInflater.from(context), this, true)
        toggleEditMode = Runnable { setEditMode(true); setReadOnly(false) }
        toggleReadOnlyMode = Runnable { setEditMode(false); setReadOnly(true) }
        setup()
    }

    private fun setup() {
        binding?.run {
            editBlock = notesFieldEditBlock
            readOnlyBlock = roNotesFieldBlock

            // Turning off horizontal scrolling and removing the line limit lets long notes wrap
            // and grow downward.
            notesFieldTypeField.setHorizontallyScrolling(false)
            notesFieldTypeField.maxLines = Int.MAX_VALUE
        }
    }

    override fun setDefaultDataValue(value: String?) {
        if (!value.isNullOrBlank()) {
            // The default is dropped if no record is bound yet, since data is then null.
            binding?.data?.notes = value
        }
    }

    override fun baseLabelResId(): Int = R.string.notes_header

    override fun setDisplayLabel(displayLabel: String) {
        // Both layouts get the label because the notes field shows it in edit and read-only mode.
        binding?.run {
            notesFieldEditLayout.hint = displayLabel
            roNotesFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.notesFieldType?.isVisible = visible
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.let {
            it.notesFieldTypeField.isEnabled = !readOnly
        }
    }

    override fun setRequired(required: Boolean?) {
        // A null value is ignored entirely, and super is not called for it.
        if (required != null) {
            if (required) {
                binding?.run {
                    requiredFields.add(RequiredFields(notesFieldTypeField, notesFieldEditLayout, R.string.required))
                }
            }
            super.setRequired(required)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.let {
            setOf(it.notesFieldEditLayout, it.roNotesFieldLayout)
        }.orEmpty()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            data?.notifyChange()
            // Despite its name, this is true when the field should show: in edit mode, or when
            // notes are not blank.
            val hasNoValue = editMode || data?.notes.isNullOrBlank().not()
            // Example: read-only mode with notes of only spaces hides the root; the same notes in
            // edit mode keep it shown.
            root.isGone = hasNoValue.not()
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        // Any data that is not a TypedRecord leaves the current binding as it is.
        if (data is TypedRecord) {
            binding?.let { binding ->
                binding.data = data
            }
        }
    }

    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let {
            // Only the read-only view can be copied.
            setOf(CopyableEditText(it.roNotesField))
        }.orEmpty()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let { binding ->
            setOf(binding.notesFieldTypeField)
        }.orEmpty()
    }
}
