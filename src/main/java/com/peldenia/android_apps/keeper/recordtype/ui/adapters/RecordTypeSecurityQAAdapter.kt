/*
 * Shows a list of security question and answer entries, one row per DataMultiple in
 * securityQAsData. Each bind builds a fresh SecurityQAFieldType on the row's binding and gives it
 * the row position and a FieldMultipleInterface shared by all rows, so a row's delete action comes
 * back to deleteSecurityQA. The viewState LiveData is observed for the view lifecycle and also
 * handed to every field. Callers may fill securityQAsData directly, and then they must send the
 * matching notify call themselves.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeUtil
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeSecurityQaBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.SecurityQAFieldType

class RecordTypeSecurityQAAdapter(
        private val viewLifecycleOwner: LifecycleOwner,
        private val typedRecordBinding: FragmentTypedRecordBinding,
        private val viewState: LiveData<Boolean>,
        private val recordTypeUtil: RecordTypeUtil
) : RecyclerView.Adapter<RecordTypeSecurityQAAdapter.SecurityQAHolder>() {
    var currentTemplate: RecordTemplate? = null
    /**
     * Backing list indexed by adapter position; getItemCount and onBindViewHolder read it directly
     * with no copy.
     */
    val securityQAsData = mutableListOf<DataMultiple>()
    private val viewStateObserver = Observer<Boolean?> { enabled -> enabled }
    /**
     * One instance serves every row, so a row tells which item it means only by the position it
     * received at bind time.
     */
    private val multipleFieldInterface = object : FieldMultipleInterface {
        override fun onItemAdd() {
            addSecurityQA()
        }

        override fun onItemDelete(itemUid: String) {
        }

        override fun onItemDelete(position: Int) {
            deleteSecurityQA(position)
        }
    }

    init {

        viewState.observe(viewLifecycleOwner, viewStateObserver)
    }

    fun clear() {
        securityQAsData.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = securityQAsData.size

    override fun onBindViewHolder(holder: SecurityQAHolder, position: Int) =
            holder.bindDataToView(securityQAsData[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityQAHolder {
        val fieldTypeSecurityQaBinding = FieldTypeSecurityQaBinding.inflate(LayoutInflater.from(parent.context))
        // The row is inflated without a parent, so its layout params are set explicitly here.
        fieldTypeSecurityQaBinding.root.layoutParams = RecordTypeFieldsAdapter.standardLayout
        return SecurityQAHolder(fieldTypeSecurityQaBinding, parent.context)
    }

    fun addSecurityQA() {
    }

    private fun deleteSecurityQA(position: Int) {
        // Rows after the removed one each shift down by one position, and their field objects
        // still hold the old position.
        securityQAsData.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding the shifted rows refreshes the positions they report on delete. For example,
        // with 5 items, deleting position 1 leaves 4 and rebinds 4 - 1 = 3 rows, from position 1
        // onward.
        notifyItemRangeChanged(position, securityQAsData.size - position)
    }

    inner class SecurityQAHolder(
            private val binding: FieldTypeSecurityQaBinding,
            private val parentContext: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var securityQAField: SecurityQAFieldType

        fun bindDataToView(securityQaData: DataMultiple, position: Int) {
            // A new field object on each bind keeps a recycled holder from carrying over the
            // previous item's listeners or data.
            securityQAField = SecurityQAFieldType(parentContext)
            securityQAField.binding = binding
            securityQAField.setDataBinding(securityQaData)
            securityQAField.setupEditListeners(position, multipleFieldInterface)
            securityQAField.setFieldInteractionListeners()
            // Passing the lifecycle owner ties the field's observation of viewState to the view
            // lifecycle.
            securityQAField.setViewState(viewState, viewLifecycleOwner)
        }
    }

    companion object {
        val TAG: String = RecordTypeSecurityQAAdapter::class.java.simpleName
    }
}
