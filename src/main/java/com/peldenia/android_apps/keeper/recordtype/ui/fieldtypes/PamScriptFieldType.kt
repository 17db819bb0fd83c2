/*
 * Shows a record field's script entries as a list, or hides the scripts block when there are none.
 * setDataBinding fills scriptsList from a DataMultiple value. setViewState then builds a new
 * adapter with the lifecycle owner and view-state LiveData, and hands it that list. Scripts
 * therefore appear only if data is bound before the view state is set.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeScriptsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePamScriptBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType

class PamScriptFieldType(context: Context) : BaseFieldType<FieldTypePamScriptBinding>(context) {

    /**
     * Starts empty and is replaced, never merged, each time a DataMultiple with a value is bound.
     */
    private var scriptsList: List<FieldTypeJsonData> = listOf()
    /**
     * Assigned only in setViewState when scriptsList is non-empty, so it stays uninitialized while
     * there are no scripts.
     */
    private lateinit var recordTypeScriptsAdapter: RecordTypeScriptsAdapter

    init {
        binding = FieldTypePamScriptBinding.inflate(LayoutInflater.from(context), this, true)
        toggleEditMode = Runnable {
            this.setEditMode(true)
            this.setReadOnly(false)
        }

        toggleReadOnlyMode = Runnable {
            this.setEditMode(false)
            this.setReadOnly(true)
        }

        setup()
    }

    private fun setup() {
        binding?.let {
            this.editBlock = it.pamScriptsFieldBlock
            // Edit and read-only modes point at the same block, so both mode toggles act on one
            // view.
            this.readOnlyBlock = it.pamScriptsFieldBlock
        }
    }

    override fun setViewState(viewState: LiveData<Boolean>, owner: LifecycleOwner) {
        super.setViewState(viewState, owner)

        // A new adapter and layout manager are attached on every call, replacing any earlier ones.
        if (scriptsList.isNotEmpty()) {
            binding?.pamScriptsFieldBlock?.visibility = View.VISIBLE
            recordTypeScriptsAdapter = RecordTypeScriptsAdapter(owner, binding, viewState)
            binding?.scriptsRecyclerView?.adapter = recordTypeScriptsAdapter
            binding?.scriptsRecyclerView?.layoutManager =
                LinearLayoutManager(binding?.root?.context)
            recordTypeScriptsAdapter.fillScripts(scriptsList)
        } else {
            binding?.pamScriptsFieldBlock?.visibility = View.GONE
        }
    }

    override fun setVisible(visible: Boolean) {
        binding?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)

        if (data is DataMultiple) {
            // Data without a value leaves the previous scriptsList untouched.
            if (data.hasValue()) {

                // If the first entry has the Script type name, the whole value list is used.
                // Otherwise the bound object itself becomes the only entry.
                if (isMultipleScripts(data)) {
                    scriptsList = data.value
                } else {
                    scriptsList = mutableListOf(data as FieldTypeJsonData)
                }
            }
        }
    }

    /**
     * Checks only the first entry. An empty value gives null here and so returns false.
     */
    private fun isMultipleScripts(data: DataMultiple): Boolean {
        val firstScript: FieldTypeJsonData? = data.value.firstOrNull()
        return firstScript?.type == FieldTypes.Types.Script.typeName
    }
}
