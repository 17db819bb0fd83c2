/*
 * Base email field built on the generated FieldTypeEmailBinding. setup installs the edit and
 * read-only toggles, records the edit and read-only blocks, and attaches address suggestions to
 * the editable input. The overrides then send labels, enabled state, required checks, privacy
 * masking, copy, and interaction targets to the email views. Every member reads binding through a
 * null check, so before a binding exists they do nothing or return empty sets. The bound
 * DataStringType decides visibility. In read-only mode, tapping the shown address passes it to the
 * interactor's email options.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeEmailBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseFieldEmailFieldType(context: Context):
    BaseFieldType<FieldTypeEmailBinding>(context) {

    // Errors while collecting suggestions are ignored
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    protected fun setup() {
        // Each toggle refreshes visibility first and then enables or disables the input, so the
        // two toggles are mirror images.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }

        binding?.let {
            editBlock = it.emailFieldEditBlock
            readOnlyBlock = it.roEmailFieldBlock
            // Suggestions are attached only here, so binding must be set before setup runs or the
            // input gets none.
            setAutoSuggest(it)
        }
    }

    /**
     * Open so subclasses can change the suggestion source. This version feeds suggestionsFlow,
     * picking v3Emails from each item, into emailField, and drops errors through exceptionHandler.
     */
    open fun setAutoSuggest(binding: FieldTypeEmailBinding){
        binding.setAutoSuggest(
            suggestionsFlow,
            0,
            { it.v3Emails },
            exceptionHandler,
            { _, _ -> },
            binding.emailField
        )
    }

    override fun setDefaultDataValue(s: String?) {
        if(!s.isNullOrBlank()) {
            binding?.data?.value?.set(0, s)
        }
    }

    override fun baseLabelResId(): Int = R.string.Email

    override fun setDisplayLabel(displayLabel: String) {
        binding?.let {
            it.emailFieldEditLayout.hint = displayLabel
            it.roEmailFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.emailFieldType?.visibility = (if (visible) View.VISIBLE else View.GONE)
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.emailField?.isEnabled = !readOnly
    }

    /**
     * A null flag changes nothing, including the superclass. True first registers emailField, its
     * layout, and the required message for the required check. False only delegates.
     */
    override fun setRequired(required: Boolean?) {
        if(required != null) {
            if (required) binding?.let { binding ->
                requiredFields.add(RequiredFields(binding.emailField, binding.emailFieldEditLayout, R.string.required))
            }
            super.setRequired(required)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.let { setOf(it.emailFieldEditLayout, it.roEmailFieldLayout) } ?: emptySet()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.apply {
            data?.notifyChange()
            // The root stays visible while editing. In read-only mode it shows only when the data
            // has a value, so an empty email collapses to GONE.
            root.visibility = if (editMode || data?.hasValue() == true) View.VISIBLE else View.GONE
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        // Data of any other type reaches only the superclass and is not bound to the layout.
        if (data is DataStringType) (binding)?.data = data
    }

    /**
     * The delete views are assigned before the superclass call, so they are in place when it sets
     * up the edit listeners.
     */
    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<BaseFieldType.Copyable> {
        return binding?.let {
            setOf(BaseFieldType.CopyableEditText(it.roEmailField))
        } ?: emptySet()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let {
            setOf(it.emailField)
        } ?: emptySet()
    }

    /**
     * Each read-only email view reads its text at click time, not when the listener is set, so
     * later data changes are picked up.
     */
    override fun setupReadOnlyListeners(fieldTypeInteractor: FieldTypeInteractor) {
        super.setupReadOnlyListeners(fieldTypeInteractor)
        emailOptionsFields.forEach { view ->
            view.setOnClickListener {
                fieldTypeInteractor.emailOptions(view, view.text.toString())
            }
        }
    }

    /**
     * Recomputed from the current binding on every access, and empty when there is none.
     */
    val emailOptionsFields: Set<TextView>
        get() = binding?.let {
            setOf(
                it.roEmailField
            )
        } ?: emptySet()
}
