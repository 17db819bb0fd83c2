/*
 * A form field for a host name and port pair, with edit and read-only blocks that each hold both
 * inputs. The constructor inflates the binding, registers mode-switch runnables and assigns the
 * blocks. setDataBinding splits a DataMultiple into host and port components by their type key and
 * stores them on the binding. setEditMode, the privacy screen, copy and interaction sets then
 * cover both halves. In read-only mode the field hides only when both halves are empty.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.view.isVisible
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeHostBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface

class HostFieldType(
    context: Context,
) : BaseFieldType<FieldTypeHostBinding>(
    context,
) {
    init {
        // Assigned before setup, which reads binding to pick the edit and read-only blocks.
        binding = FieldTypeHostBinding.inflate(LayoutInflater.from(context), this, true)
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
            editBlock = it.hostFieldEditBlock
            readOnlyBlock = it.roHostFieldBlock
        }
    }

    override fun baseLabelResId() = R.string.ext_hostname

    override fun setDisplayLabel(label: String) {
        binding?.apply {
            hostFieldLayout.hint = label
            roHostFieldLayout.hint = label
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.hostFieldType.also {
            it?.isVisible = visible
        }
    }

    override fun setReadOnly(disable: Boolean) {
        // The outer container and both editable inputs are enabled or disabled together.
        binding?.hostFieldType.also {
            it?.isEnabled = !disable
        }
        binding?.hostField?.isEnabled = !disable
        binding?.portField?.isEnabled = !disable
    }

    override fun setRequired(required: Boolean?) {
        // A null argument skips both the registration and the base call. True registers host input
        // entries only; the port input gets no required entry here. False calls only the base.
        required?.run {
            if (required) {
                binding?.run {
                    requiredFields.add(
                        RequiredFields(
                            textView = hostField,
                            layout = hostFieldLayout,
                            error = R.string.required,
                        ),
                    )
                    requiredFields.add(
                        RequiredFields(
                            textView = hostField,
                            layout = hostFieldLayout,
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
            // Edit and read-only layouts for both host and port are returned, whatever enable
            // holds.
            setOf(hostFieldLayout, portFieldLayout, roHostFieldLayout, roPortFieldLayout)
        } ?: setOf()

    override fun setEditMode(enabled: Boolean) {
        binding?.run {
            // Both components are refreshed before their values are read below.
            hostData?.notifyChange()
            portData?.notifyChange()

            val hostHasValue = hostData?.hasValue() == true
            val portHasValue = portData?.hasValue() == true

            // Example: not editing, host empty, port "22" gives !(true && true && false), which is
            // visible. Only read-only mode with both halves empty hides it.
            root?.isVisible = !(!enabled && !hostHasValue && !portHasValue)
        }
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataMultiple) {
            // Every element is taken as a DataStringType. A key other than HostName or Port is
            // ignored, a repeated key keeps the last match, and a missing key leaves the earlier
            // host or port data in place.
            val componentTypes = data.value as List<DataStringType>
            binding?.run {
                for (componentType in componentTypes) {
                    when (componentType.type) {
                        FieldTypes.Elements.HostName.key -> {
                            hostData = componentType
                        }

                        FieldTypes.Elements.Port.key -> {
                            portData = componentType
                        }
                    }
                }
            }
        }
    }

    override fun setupEditListeners(
        fieldPosition: Int,
        fieldEditMoreListener: FieldMultipleInterface,
    ) {
        // Set before the base call so the base can wire these delete views.
        binding?.let {
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(fieldPosition, fieldEditMoreListener)
    }

    /**
     * Copying reads from the read-only views, one for host and one for port.
     */
    override fun getCopyableFields(): Set<Copyable> =
        binding
            ?.run {
                setOf(
                    CopyableEditText(roHostField),
                    CopyableEditText(roPortField),
                )
            }
            ?: setOf()

    /**
     * Only the editable host and port inputs count as interaction fields.
     */
    override fun getInteractionFields(): Set<EditText> =
        binding
            ?.run {
                setOf(hostField, portField)
            }
            ?: setOf()
}
