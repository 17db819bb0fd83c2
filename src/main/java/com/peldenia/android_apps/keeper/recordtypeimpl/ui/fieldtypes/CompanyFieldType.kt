/*
 * A company-name field built directly on the generic base field type with the text layout. The
 * constructor inflates the layout, stores two runnables that switch between editable and read-only
 * modes, and then maps the edit and read-only blocks. setDataBinding keeps only DataStringType
 * values on the binding, and setDefaultDataValue writes into the first slot of that data. Outside
 * edit mode, setEditMode hides the whole view when the data holds no value.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.google.android.material.textfield.TextInputLayout

class CompanyFieldType(context: Context) : BaseFieldType<FieldTypeTextBinding>(context)  {

    override fun baseLabelResId() = R.string.stf_company

    init{

        binding = FieldTypeTextBinding.inflate(LayoutInflater.from(context) , this , true)

        // Each runnable calls setEditMode before setReadOnly, so visibility is settled before the
        // edit text's enabled state changes.
        toggleEditMode = Runnable { setEditMode(true); setReadOnly(false) }
        toggleReadOnlyMode = Runnable { setEditMode(false); setReadOnly(true)}

        setup()
    }

    private fun setup() {
        binding?.also{
            editBlock = it.textFieldEditBlock
            readOnlyBlock = it.roTextFieldBlock
        }
    }

    override fun setDefaultDataValue(defaultValue: String?) {
        // Null, empty and whitespace-only defaults are ignored; set(0, …) replaces an element
        // rather than appending, so the value list must already hold at least one entry.
        if(!defaultValue.isNullOrBlank()){
            binding?.data?.value?.set(0, defaultValue)
        }
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.also{
            it.textFieldEditLayout.hint = displayLabel
            it.roTextFieldLayout.hint = displayLabel
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.textFieldType?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReadOnly(readOnly: Boolean) {
        binding?.textField?.isEnabled = !readOnly
    }

    override fun setRequired(required: Boolean?){
        required?.also{
            if (it){
                binding?.also{
                    requiredFields.add(RequiredFields(it.textField, it.textFieldEditLayout, R.string.required))
                }
            }
            super.setRequired(it)
        }
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        // Unlike the birth-date field, this returns both the edit layout and the read-only layout.
        return  binding?.run{setOf(textFieldEditLayout, roTextFieldLayout)} ?: setOf()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.also{
            binding?.data?.notifyChange()
            // With editMode false and data that has no value, or no data bound at all (null ==
            // true is false), the root is GONE; editMode true always makes it VISIBLE.
            it.root.visibility = if (editMode || binding?.data?.hasValue() == true) View.VISIBLE else View.GONE
        }
    }

    override fun setDataBinding(data: Any) {
        // The base receives every data object first; a non-string object leaves binding.data
        // unchanged.
        super.setDataBinding(data)
        if (data is DataStringType) {
            binding?.data = data
        }
    }

    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.also{
            fieldDeleteBlock = it.deleteBlock
            fieldDelete = it.fieldFieldDelete
        }
        super.setupEditListeners(position, listener)
    }

    override fun getCopyableFields(): Set<Copyable> {
        return binding?.let {
        setOf(CopyableEditText(it.roTextField))
        } ?: setOf()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let { setOf(it.textField) } ?: setOf()
    }
}
