/*
 * Shows the address records linked to a record field as a list, either on the editable
 * typed-record screen or on a read-only preview, chosen by the type of the binding passed in.
 * fillAddressData turns the field's uids into records off the main thread, then swaps the list on
 * the main thread and reapplies the current view state. The viewState LiveData sets editMode, and
 * editMode together with the record count decides whether the address section and the add control
 * are shown. On the typed screen, setAddAddressListener must be called for the add control to open
 * a bottom sheet. A pick from that sheet either appends a record or replaces the one at a given
 * position, and rows report deletions back through multipleFieldInterface.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeAddressCustomBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.AddressAdapterItem
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.AddressBottomSheetHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.AddressDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class RecordTypeAddressAdapter(
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val providerAddressRecordUids: () -> DataStringType?,
    private val providerAllowAddAddressControlVisible: (List<TypedRecord>) -> Boolean,
    private val viewLifecycleOwner: LifecycleOwner,
    private val binding: ViewBinding,
    private val viewState: LiveData<Boolean>,
    private val addressDataHelper: AddressDataHelper,
    private val addressInteractor: AddressInteractor,
    private val addressField: BaseField,
    private val parentFragmentManager: FragmentManager,
    private val resourceProvider: ResourceProvider
) : RecyclerView.Adapter<RecordTypeAddressAdapter.AddressViewHolder>() {
    /**
     * Stays false until viewState sends its first non-null value; fillAddressData reuses the last
     * value it received.
     */
    private var editMode: Boolean = false
    /**
     * Swallows any exception from the loading coroutine, so a failed load leaves the current list
     * and visibility as they were.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler {
        override val key = CoroutineExceptionHandler
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures while loading addresses are ignored.
        }
    }
    /**
     * Computed once at construction; every later branch between editable and preview behaviour
     * depends on it.
     */
    private val isTypedFragment = binding is FragmentTypedRecordBinding
    /**
     * A var because fillAddressData replaces the whole list instead of changing it in place.
     */
    private var _addressRecords: MutableList<TypedRecord> = ArrayList()
    /**
     * On the typed screen the section shows while editing even with no records; outside edit mode,
     * zero records hide it. On the preview only the record count matters.
     */
    private val viewStateObserver = Observer<Boolean?> { isEdit ->
        if (isEdit == null) {
            return@Observer
        }
        editMode = isEdit
        if (isTypedFragment) {
            (binding as FragmentTypedRecordBinding)
                .addressLayout
                .isVisible = editMode || _addressRecords.isNotEmpty()
            updateAddControlVisibility()
        } else {
            (binding as RecordtypePreviewViewBinding)
                .addressLayout
                .isVisible = _addressRecords.isNotEmpty()
        }
    }
    /**
     * Passed to every row so its add and delete actions reach this adapter; the uid-based delete
     * is a no-op.
     */
    private val multipleFieldInterface = object : FieldMultipleInterface {
        override fun onItemAdd() {
            updateAddControlVisibility()
        }

        override fun onItemDelete(position: Int) {
            deleteAddress(position)
            updateAddControlVisibility()
        }

        override fun onItemDelete(itemUid: String) {
        }
    }

    /**
     * Each read returns the current backing list, so a caller that stored an earlier result keeps
     * the old list after fillAddressData replaces it.
     */
    val addressRecords: List<TypedRecord>
        get() = _addressRecords

    init {
        // Observation is tied to viewLifecycleOwner, so LiveData stops delivering once that view
        // lifecycle is destroyed.
        viewState.observe(viewLifecycleOwner, viewStateObserver)
    }

    fun clear() {
        _addressRecords.clear()
        notifyDataSetChanged()
        updateAddControlVisibility()
    }

    fun fillAddressData() {
        val fieldValue = providerAddressRecordUids()
        // A null or empty value returns early and keeps whatever list is already shown, rather
        // than clearing it.
        if (fieldValue == null || fieldValue.value.isEmpty()) {
            return
        }

        // Launched in the lifecycle scope, so the load is cancelled along with that lifecycle.
        lifecycleScope.launch(getDefaultCoroutineContextProvider().io + exceptionHandler) {
            val records = addressDataHelper.getTypedRecords(fieldValue.value).toMutableList()
            // An empty result still replaces the list and triggers a redraw.
            // The list swap, adapter notifications and view visibility changes must run on the main thread.
            withContext(Dispatchers.Main) {
                _addressRecords = records
                this@RecordTypeAddressAdapter.notifyDataSetChanged()
                // Reruns the visibility logic with the last known mode so that it reflects the new
                // record count.
                viewStateObserver.onChanged(editMode)
            }
        }
    }

    fun setAddAddressListener() {
        // Only the typed screen has an add control to wire up.
        if (binding is FragmentTypedRecordBinding) {
            (binding as FragmentTypedRecordBinding).addAddressControl.setOnClickListener {
                displayAddressBottomSheet()
            }
        }
    }

    fun getAddressGroupingLabel(): String? {
        // Falls back to the field's own label when the provider returns null or a value without a
        // label.
        return providerAddressRecordUids()?.label ?: addressField.label
    }

    /**
     * Has no effect on the preview binding. Otherwise the position must be a valid index, or
     * removeAt throws.
     */
    private fun deleteAddress(position: Int) {
        if (binding is FragmentTypedRecordBinding) {
            _addressRecords.removeAt(position)
            updateAddControlVisibility()
            notifyItemRemoved(position)
            // Rebinds the rows after the removed one so the positions in their listeners stay
            // correct; removing index 1 of 4 leaves 3 rows and rebinds the range starting at 1
            // with count 2.
            notifyItemRangeChanged(position, _addressRecords.size - position)
        }
    }

    /**
     * A null position means the chosen record is appended; a non-null position means it replaces
     * the record at that index.
     */
    private fun displayAddressBottomSheet(position: Int? = null) {
        val addressBottomSheetFragment = AddressBottomSheetHelper.newInstance(
            activity.applicationContext,
            {
                // The create-new path hands the created record to the same add-or-replace logic as
                // a picked record.
                addressInteractor.createNewAddressClicked { newRecord ->
                    if (position != null) {
                        swapNotify(newRecord, position)
                    } else {
                        addNotify(newRecord)
                    }
                }
            },
            { record ->
                if (position != null) {
                    swapNotify(record, position)
                } else {
                    addNotify(record)
                }
            },
            parentFragmentManager
        ).createAddressBottomSheet(createAddressBottomSheetFilter())

        addressBottomSheetFragment.show(activity.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    /**
     * The uid set is a snapshot taken when the sheet is built, so records added afterwards are not
     * excluded from that sheet.
     */
    private fun createAddressBottomSheetFilter(): (TypedRecord) -> Boolean {
        // Filter out the addresses that have already been added
        val addresses = mutableSetOf<String>()
        _addressRecords.map { it.uid }.toCollection(addresses)
        return { !addresses.contains(it.uid) }
    }

    /**
     * Leaves the add control unchanged because the count stays the same; selectedPosition must be
     * a valid index.
     */
    internal fun swapNotify(record: TypedRecord, selectedPosition: Int) {
        _addressRecords[selectedPosition] = record
        notifyDataSetChanged()
    }

    internal fun addNotify(record: TypedRecord) {
        _addressRecords.add(record)
        // Refreshes the add control before the redraw, because the larger list may change what the
        // provider allows.
        multipleFieldInterface.onItemAdd()
        notifyDataSetChanged()
    }

    override fun getItemCount() = _addressRecords.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val addressRecord = _addressRecords[position]
        holder.bindDataToView(addressRecord, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = FieldTypeAddressCustomBinding.inflate(LayoutInflater.from(parent.context))
        // Gives each row the standard layout params shared with RecordTypeFieldsAdapter.
        binding.root.layoutParams = RecordTypeFieldsAdapter.standardLayout
        return AddressViewHolder(binding)
    }

    /**
     * Does nothing on the preview. On the typed screen the control depends on the edit mode and on
     * the provider's verdict for the current list.
     */
    internal fun updateAddControlVisibility() {
        if (binding is FragmentTypedRecordBinding) {
            (binding as FragmentTypedRecordBinding).addAddressControl.updateVisibility(
                editMode,
                providerAllowAddAddressControlVisible(_addressRecords)
            )
        }
    }

    inner class AddressViewHolder(private val binding: FieldTypeAddressCustomBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var addressItem: AddressAdapterItem

        fun bindDataToView(addressRecord: TypedRecord, position: Int) {
            // A new item is built on each bind, so the row always carries the bound record and its
            // current position.
            addressItem = AddressAdapterItem(
                binding,
                AddressDataHelper.newInstance()
            ).also {
                it.fillAddressItem(addressRecord)
                it.setupListener(position, multipleFieldInterface)
                it.setViewState(viewState, viewLifecycleOwner)
            }

            // Tapping a copyable text sends its copied value to the interactor.
            addressItem.getCopyableFields().forEach { textView ->
                textView.setOnClickListener {
                    val value = textView.copy()
                    addressInteractor.copyField(value)
                }
            }

            binding.editAddressField.setOnClickListener {
                // Passes this row's position so the chosen address replaces this row instead of
                // being appended.
                displayAddressBottomSheet(position)
            }
        }
    }
}
