/*
 * Record title field bound directly to a TypedRecord, with auto-suggested titles drawn from
 * suggestionsFlow. Setup marks the title required, and picking a suggestion passes its text on to
 * interFieldInteractor. Unlike the security question field, setEditMode only refreshes the bound
 * record and never hides the view. Edit and read-only state come from the toggle runnables, which
 * pair setEditMode with setReadOnly.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTitleBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import kotlinx.coroutines.CoroutineExceptionHandler

class TitleFieldType @JvmOverloads constructor(context: Context) :
    BaseFieldType<FieldTypeTitleBinding>(context) {

    /**
     * Discards every exception it receives, so a failing suggestion lookup produces no error.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    init {
        binding = FieldTypeTitleBinding.inflate(LayoutInflater.from(context), this, true)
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

    private fun setup() {

        binding?.let { viewBinding ->
            editBlock = viewBinding.titleFieldEditBlock
            readOnlyBlock = viewBinding.roTitleFieldBlock
            // Runs during setup, so every instance is required; the override ignores its argument.
            setRequired(true)
            // Suggestions are taken from the titles of each value the flow emits, shown on the
            // title input.
            viewBinding.setAutoSuggest(
                suggestionsFlow,
                0,
                { it.titles },
                exceptionHandler,
                { _, _ -> },
                viewBinding.titleFieldTypeField
            )
            viewBinding.titleFieldTypeField.setOnItemClickListener { _, view, _, _ ->
                val suggestion = (view as AppCompatTextView).text.toString()
                interFieldInteractor.titleSuggestionSelected(suggestion)
            }
        }
    }

    override fun setDefaultDataValue(dataValue: String?) {
        // Null, empty or whitespace-only defaults such as "  " are ignored and leave the current
        // title untouched.
        if (dataValue.isNullOrBlank()) return

        binding?.data?.title = dataValue
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.apply {
            // The hint always gets a required marker, so "Title" becomes "Title *".
            titleFieldEditLayout.hint = "$displayLabel *"
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.apply {
            titleFieldType.isVisible = visible
        }
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        binding?.apply {
            titleFieldTypeField.isEnabled = !isReadOnly
        }
    }

    /**
     * The value is not inspected here; each call appends an entry for the title input and then
     * defers to the base class.
     */
    override fun setRequired(required: Boolean?) {
        binding?.apply {
            requiredFields.add(
                RequiredFields(
                    titleFieldTypeField,
                    titleFieldEditLayout,
                    R.string.Title_required
                )
            )
        }
        super.setRequired(required)
    }

    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let { viewBinding ->
            setOf(CopyableEditText(viewBinding.roTitleField))
        } ?: emptySet()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let { viewBinding ->
            setOf(viewBinding.titleFieldTypeField)
        } ?: emptySet()
    }

    override fun setEditMode(isEditMode: Boolean) {
        // Only rebinds the record. Visibility and enabled state are left to setVisible and
        // setReadOnly.
        binding?.data?.notifyChange()
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)

        // Data of any other type only reaches the base implementation.
        if (data is TypedRecord) {
            binding?.apply {
                this.data = data
            }
        }
    }
}
