/*
 * Drop-down field for choosing one of two directory types. It shows the bound DataStringType's
 * first value as text and writes the picked option's text into spinnerData.value[0]. Options are
 * attached only when edit mode is enabled.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.widget.ArrayAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSpinnerBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldSpinnerType

class DirectoryTypeFieldSpinnerType(context: Context) : BaseFieldSpinnerType(context) {

    /**
     * Positions 0 and 1 from the click listener index this list, which is also the adapter's list.
     */
    private val directoryTypesList = listOf(
        context.getString(R.string.commander_active_directory),
        context.getString(R.string.openldap_title)
    )

    override fun baseLabelResId(): Int {
        return R.string.stf_directoryType
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        binding?.apply {
            if (data is DataStringType) {
                updateDirectoryTypeDisplayName(data.value[0])
            }
        }
    }

    override fun setup() {
        super.setup()
        binding?.apply {
            setDirectoryTypeListener()
        }
    }

    override fun setEditMode(editMode: Boolean) {
        super.setEditMode(editMode)
        if (editMode) {
            // Rebuilds the adapter each time edit mode turns on.
            initDirectoryTypeOptions()
        }
    }

    private fun FieldTypeSpinnerBinding.setDirectoryTypeListener() {
        chooseSpinnerText.setOnItemClickListener { _, _, position, _ ->
            spinnerData?.apply {
                // Stores the option text itself. For example, position 1 stores the openldap_title
                // string.
                value[0] = directoryTypesList[position]
            }
        }
    }

    private fun initDirectoryTypeOptions() {
        binding?.apply {
            val adapter = ArrayAdapter(context, R.layout.exposed_drop_down_item, directoryTypesList)
            chooseSpinnerText.setAdapter(adapter)
        }
    }

    private fun updateDirectoryTypeDisplayName(directoryTypeString: String) {
        binding?.apply {
            // With false, setting the text does not filter or open the option list.
            chooseSpinnerText.setText(directoryTypeString, false)
        }
    }
}
