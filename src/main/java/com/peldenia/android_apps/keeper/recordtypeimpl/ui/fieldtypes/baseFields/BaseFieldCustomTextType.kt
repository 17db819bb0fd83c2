package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields

import android.content.Context
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base for a custom field: one name and one value, with separate edit and read-only blocks. Both
 * parts are always treated as required.
 */
abstract class BaseFieldCustomTextType(context: Context) : BaseFieldType<FieldTypeCustomFieldBinding>(context) {

    /**
     * Empty handler: exceptions from suggestion coroutines are discarded and do not reach the
     * default handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Sets up open edit and read only edit modes and sets up custom field edit view.
     */
    @CallSuper
    protected fun setup() {
        // Each toggle sets both edit mode and read-only state, so the two can never disagree.
        toggleEditMode = Runnable {
            setEditMode(true)
            setReadOnly(false)
        }
        toggleReadOnlyMode = Runnable {
            setEditMode(false)
            setReadOnly(true)
        }
        binding?.apply {
            editBlock = customEditBlock
            readOnlyBlock = roCustomBlock
            // Runs only when a binding exists. Without one, no blocks or suggestions are set up.
            setUpAutoSuggest(this)
        }
    }

    /**
     * Sets up autosuggest
     */
    protected open fun setUpAutoSuggest(binding: FieldTypeCustomFieldBinding) {
        // Suggestions fill only customFieldValue, taken from each suggestion's v3TextValues. The
        // two-argument callback does nothing.
        binding.setAutoSuggest(
            suggestionsFlow,
            0,
            { it.v3TextValues },
            exceptionHandler,
            { _, _ -> },
            binding.customFieldValue
        )
    }

    /**
     * Toggles visibility of custom field in edit and read only edit mode.
     * @param visible true if the view should be visible, false otherwise
     */
    override fun setVisible(visible: Boolean) {
        binding?.customFieldType?.isVisible = visible
    }

    /**
     * Toggles enabled state for custom field name and value.
     * @param readOnly true if the view should not be editable, false otherwise
     */
    @CallSuper
    override fun setReadOnly(readOnly: Boolean) {
        binding?.apply {
            customFieldName.isEnabled = !readOnly
            customFieldValue.isEnabled = !readOnly
        }
    }

    /**
     * Sets custom field name and value as required.
     * @param required ignored, both fields are always marked as required
     */
    override fun setRequired(required: Boolean?) {
        binding?.apply {
            requiredFields.add(
                RequiredFields(
                    customFieldName,
                    customFieldNameLayout,
                    R.string.required
                )
            )
            requiredFields.add(
                RequiredFields(
                    customFieldValue,
                    customFieldValueLayout,
                    R.string.required
                )
            )
        }
        // Always passes true, so the argument never changes the outcome.
        super.setRequired(true)
    }

    /**
     * Data binding triggers and binds edit block
     * Notifies change of custom field data for edit block layout
     * @param editMode true if the field should be in edit mode, false otherwise
     */
    @CallSuper
    override fun setEditMode(editMode: Boolean) {
        // Only notifies the bound data so the layout re-evaluates its bindings. The editMode value
        // itself is not read here.
        binding?.customData?.notifyChange()
    }

    /**
     * Sets custom field data when data is of type DataStringType
     * @param data field data
     */
    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        // Other data types still reach the base class but leave customData unchanged.
        if (data is DataStringType) {
            binding?.customData = data
        }
    }

    /**
     * Setups edit listeners view field delete block
     * @param position position of field view in array
     * @param listener interface to communicate with parent class in field blocks
     */
    @CallSuper
    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.also {
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        // The delete views are registered before the base setup runs.
        super.setupEditListeners(position, listener)
    }

    /**
     * Returns field values for copy operation.
     * @return field values for copy operation
     */
    override fun getCopyableFields(): Set<Copyable> {
        return binding?.run {
            // Copies come from the read-only value view, not the editable one. Without a binding
            // the set is empty.
            setOf(CopyableEditText(roCustomFieldValue))
        } ?: setOf()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.run {
            // Only the value takes part in interactions; the name is left out.
            setOf(customFieldValue)
        } ?: setOf()
    }
}
