/*
 * A form field for one secret string whose privacy screen starts switched on, with separate edit
 * and read-only blocks in one inflated text layout. The constructor inflates the binding,
 * registers runnables that switch between edit and read-only mode, and wires login suggestions
 * into the text input. Data arrives through setDataBinding as a DataStringType held on the
 * binding. setEditMode then refreshes that data and hides the whole field in read-only mode when
 * it has no value.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import kotlinx.coroutines.CoroutineExceptionHandler

class HiddenTextFieldType(
    context: Context,
) : BaseFieldType<FieldTypeTextBinding>(
    context,
) {
    override val privacyScreenDefaultOn: Boolean = true
    private val exceptionHandler = CoroutineExceptionHandler { context, _ -> }

    init {
        // Attached to this view at once; setup reads binding, so this assignment must come first.
        binding = FieldTypeTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Visibility is updated before the input is enabled, and the read-only runnable does the
        // reverse.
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
        binding?.let {
            editBlock = it.textFieldEditBlock
            readOnlyBlock = it.roTextFieldBlock
            // Suggestions shown for the text input are the logins of each item emitted by
            // suggestionsFlow.
            it.setAutoSuggest(
                suggestionsFlow,
                0,
                { authControlSuggestions ->
                    authControlSuggestions.logins
                },
                exceptionHandler,
                { _, _ -> },
                it.textField,
            )
        }
    }

    override fun setDefaultDataValue(dataString: String?) {
        // A null or blank string, such as "  ", leaves the stored value untouched; otherwise only
        // index 0 of the value list is replaced.
        if (!dataString.isNullOrBlank()) {
            binding?.data?.value?.set(0, dataString)
        }
    }

    override fun baseLabelResId() = R.string.secret2_override

    override fun setDisplayLabel(label: String) {
        binding?.apply {
            textFieldEditLayout.hint = label
            roTextFieldLayout.hint = label
        }
    }

    override fun setVisible(visible: Boolean) {
        // Only the textFieldType view is toggled, not the binding root.
        binding?.textFieldType.also {
            it?.isVisible = visible
        }
    }

    override fun setReadOnly(disable: Boolean) {
        // Only the editable input changes; the read-only text is unaffected.
        binding?.textField?.isEnabled = !disable
    }

    override fun setRequired(required: Boolean?) {
        // A null argument does nothing, not even the base call. True registers the input for
        // required checks and then calls the base, and false calls only the base. Each call with
        // true adds another entry.
        required?.run {
            if (required) {
                binding?.run {
                    requiredFields.add(
                        RequiredFields(
                            textView = textField,
                            layout = textFieldEditLayout,
                            error = R.string.required,
                        ),
                    )
                }
            }
            super.setRequired(this)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?) =
        binding?.run {
            // Both layouts are returned whatever enable holds.
            setOf(textFieldEditLayout, roTextFieldLayout)
        } ?: setOf()

    override fun setEditMode(enabled: Boolean) {
        binding?.run {
            data?.notifyChange()
            // Hidden only when not editing and the data has no value: enabled=false with empty
            // data gives false, while enabled=true is always visible.
            root?.isVisible = !(!enabled && !(data?.hasValue() == true))
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        // Other data types reach only the base class and leave the binding's data as it was.
        if (data is DataStringType) {
            binding?.data = data
        }
    }

    override fun setupEditListeners(
        fieldPosition: Int,
        fieldEditMoreListener: FieldMultipleInterface,
    ) {
        // The delete views are assigned before the base call, which can then use them.
        binding?.let {
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(fieldPosition, fieldEditMoreListener)
    }

    override fun getCopyableFields(): Set<Copyable> =
        binding
            ?.run {
                setOf(CopyableEditText(roTextField))
            }
            ?: setOf()
}
