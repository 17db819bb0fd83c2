/*
 * Drop-down field for picking a database type from a fixed list of string resources.
 * setDataBinding shows the bound DataStringType's first value as the field text. Picking an item
 * writes that item's text into spinnerData.value[0]. The options adapter is attached only when
 * edit mode turns on.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.widget.ArrayAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSpinnerBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldSpinnerType

class DatabaseTypeFieldSpinnerType(context: Context) : BaseFieldSpinnerType(context) {

    /**
     * The click listener and the adapter both index this one list, so a click position always maps
     * to the text that was shown.
     */
    private val dbTypesList = listOf(
        context.getString(R.string.postgresql),
        context.getString(R.string.postgresql_flexible),
        context.getString(R.string.mysql),
        context.getString(R.string.mysql_flexible),
        context.getString(R.string.mariadb),
        context.getString(R.string.mariadb_flexible),
        context.getString(R.string.mssql),
        context.getString(R.string.oracle),
        context.getString(R.string.mongodb)
    )

    override fun baseLabelResId(): Int {
        return R.string.stf_databaseType
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        binding?.apply {
            if (data is DataStringType) {
                // Reads only the first element of the bound string value.
                updateDatabaseTypeDisplayName(data.value[0])
            }
        }
    }

    override fun setup() {
        super.setup()
        binding?.apply {
            setDatabaseTypeListener()
        }
    }

    override fun setEditMode(editMode: Boolean) {
        super.setEditMode(editMode)
        if (editMode) {
            // A new adapter is built and set every time edit mode is switched on.
            initDatabaseTypeOptions()
        }
    }

    private fun FieldTypeSpinnerBinding.setDatabaseTypeListener() {
        chooseSpinnerText.setOnItemClickListener { _, _, position, _ ->
            spinnerData?.apply {
                // Stores the resource text, not an index. For example, position 2 stores the mysql
                // string.
                value[0] = dbTypesList[position]
            }
        }
    }

    private fun initDatabaseTypeOptions() {
        binding?.apply {
            val adapter = ArrayAdapter(context, R.layout.exposed_drop_down_item, dbTypesList)
            chooseSpinnerText.setAdapter(adapter)
        }
    }

    private fun updateDatabaseTypeDisplayName(databaseTypeString: String) {
        binding?.apply {
            // Passing false stops the text change from filtering or opening the drop-down.
            chooseSpinnerText.setText(databaseTypeString, false)
        }
    }
}
