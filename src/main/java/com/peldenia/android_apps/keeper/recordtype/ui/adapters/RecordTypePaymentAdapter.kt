/*
 * Lists the payment card records linked to a record, lets the user link, replace or remove cards,
 * and switches the payment section between edit and read-only display. fillPaymentData reads card
 * uids from providerPaymentRecordUids, loads the records on the IO context and installs them on
 * Main. Edit mode comes from the observed viewState LiveData and is cached in editMode, which both
 * layout visibility and the add control read. Adding and replacing go through a bottom sheet. The
 * position-less call appends and a call with a position replaces that row. Only a
 * FragmentTypedRecordBinding gets the add control, deletion and click handling; a preview binding
 * only toggles layout visibility.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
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
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardBottomSheetHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddPaymentItem
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.CreateNewPaymentCardInteractor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordTypePaymentAdapter(
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val providerPaymentRecordUids: () -> DataStringType?,
    private val providerAllowAddPaymentControlVisible: (items: List<TypedRecord>) -> Boolean,
    private val viewLifecycleOwner: LifecycleOwner,
    private val binding: ViewBinding,
    private val viewState: LiveData<Boolean>,
    private val paymentCardDataHelper: PaymentCardDataHelper,
    private val newPaymentCardInteractor: CreateNewPaymentCardInteractor,
    private val fieldTypeInteractor: FieldTypeInteractor,
    private val paymentField: BaseField,
    private val parentFragmentManager: FragmentManager,
    private val resourceProvider: ResourceProvider
) : RecyclerView.Adapter<RecordTypePaymentAdapter.PaymentViewHolder>() {
    /**
     * Handed to the load coroutine, so a failed fetch ends without a refresh and the current list
     * stays as it was.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Failures while loading payment cards are ignored
            }
        }
    /**
     * Replaced wholesale by fillPaymentData but changed in place by add, swap and delete;
     * paymentRecords reads this field on every access, so callers see the new list after a reload.
     */
    private var _paymentRecords: MutableList<TypedRecord> = mutableListOf()
    val paymentRecords: List<TypedRecord> get() = _paymentRecords

    /**
     * With the list empty, the add control's visibility is recomputed from editMode and the
     * provider's verdict on an empty list.
     */
    fun clear() {
        _paymentRecords.clear()
        notifyDataSetChanged()
        updateAddControlVisibility()
    }

    fun fillPaymentData() {
        val paymentUids = providerPaymentRecordUids()
        // A null provider result or an empty uid value leaves the current list and views
        // untouched.
        if (paymentUids != null && paymentUids.value.isNotEmpty()) {
            lifecycleScope.launch(defaultCoroutineContextProvider.io + exceptionHandler) {
                // Replaces the list reference, not its contents. The new list is installed and the
                // refresh issued on Main because adapter and view calls belong on the UI thread.
                val loadedRecords = paymentCardDataHelper.getTypedRecords(paymentUids.value).toMutableList()
                withContext(Dispatchers.Main) {
                    _paymentRecords = loadedRecords
                    notifyDataSetChanged()
                    // The observer fires only when viewState changes, so the cached mode is
                    // replayed here to recompute layout visibility for the new list size.
                    viewStateObserver.onChanged(editMode)
                }
            }
        }
    }

    fun setAddPaymentListener() {
        if (binding is FragmentTypedRecordBinding) {
            with(binding) {
                addPaymentControl.setOnClickListener {
                    displayPaymentBottomSheet()
                }
            }
        }
    }

    fun getPaymentGroupingLabel(): String? {
        val paymentUids = providerPaymentRecordUids()
        // The label from the uid data wins; the payment field's own label is used when the
        // provider returns null or the data has no label.
        return paymentUids?.label ?: paymentField.label
    }

    /**
     * Declared before viewStateObserver so that, if viewState delivers a value while observe runs
     * during construction, the observer sees initialized values.
     */
    private val isTypedFragment: Boolean = binding is FragmentTypedRecordBinding
    private var editMode: Boolean = false
    /**
     * The typed fragment keeps the section visible in edit mode even with no cards, so one can be
     * added; the preview shows it only when cards exist. Null values are ignored.
     */
    private val viewStateObserver = Observer<Boolean> {
        it?.let { isEditMode ->
            editMode = isEditMode
            if (isTypedFragment) {
                (binding as FragmentTypedRecordBinding).paymentLayout.visibility =
                    if (editMode || _paymentRecords.isNotEmpty()) VISIBLE else GONE
                updateAddControlVisibility()
            } else {
                (binding as RecordtypePreviewViewBinding).paymentLayout.visibility =
                    if (_paymentRecords.isNotEmpty()) VISIBLE else GONE
            }
        }
    }.also { viewState.observe(viewLifecycleOwner, it) }

    /**
     * Holders capture their bind-time position in listeners, so the range after the removed row is
     * marked changed to rebind with shifted positions. For three cards, deleting position 0
     * removes it and then refreshes positions 0 and 1.
     */
    private fun deletePayment(position: Int) {
        if (binding is FragmentTypedRecordBinding) {
            _paymentRecords.removeAt(position)
            updateAddControlVisibility()
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, _paymentRecords.size - position)
        }
    }

    /**
     * A null position means the chosen or newly created card is appended; otherwise it replaces
     * the card at that position.
     */
    private fun displayPaymentBottomSheet(position: Int? = null) {
        val context = activity.applicationContext
        PaymentCardBottomSheetHelper.newInstance(
            context = context,
            createNewPaymentCardClickListener = {
                newPaymentCardInteractor.createNewPaymentCardClicked(callback = { paymentTypedRecord ->
                    position?.let { swapNotify(paymentTypedRecord, it) }
                        ?: addNotify(paymentTypedRecord)
                })
            },
            linkPaymentCardClickListener = { paymentTypedRecord ->
                position?.let { swapNotify(paymentTypedRecord, it) }
                    ?: addNotify(paymentTypedRecord)
            },
            parentFragmentManager = parentFragmentManager
        ).createPaymentBottomSheet(paymentCardFilter = createPaymentCardBottomSheetFilter())
            .show(activity.supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun createPaymentCardBottomSheetFilter(): (TypedRecord) -> Boolean {
        // The set is built when the sheet opens, so cards already linked at that moment are hidden
        // from the choice list.
        val selectedPaymentUids: Set<String> = _paymentRecords.map { it.uid }.toSet()
        return { !selectedPaymentUids.contains(it.uid) }
    }

    private val multipleFieldInterface = object : FieldMultipleInterface {
        override fun onItemDelete(position: Int) {
            // deletePayment already updates the add control; this second update repeats it after
            // the removal.
            deletePayment(position)
            updateAddControlVisibility()
        }

        override fun onItemAdd() {
            updateAddControlVisibility()
        }

        override fun onItemDelete(itemUid: String) {
        }
    }

    /**
     * The record at selectedPosition is overwritten in place and the whole list is redrawn; the
     * index must already exist in the list.
     */
    internal fun swapNotify(paymentTypedRecord: TypedRecord, selectedPosition: Int) {
        _paymentRecords[selectedPosition] = paymentTypedRecord
        notifyDataSetChanged()
    }

    internal fun addNotify(paymentTypedRecord: TypedRecord) {
        _paymentRecords.add(paymentTypedRecord)
        // Runs before the refresh, so the add control reflects the new count, for example hiding
        // once the provider says no more may be added.
        multipleFieldInterface.onItemAdd()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = _paymentRecords.size

    override fun onBindViewHolder(
        holder: PaymentViewHolder,
        position: Int
    ) {
        // The position passed on is what the row's edit and delete listeners act on later.
        holder.bindDataToView(_paymentRecords[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentViewHolder {
        // Each row is a fresh AddPaymentItem sharing RecordTypeFieldsAdapter's standard layout
        // parameters.
        return PaymentViewHolder(AddPaymentItem(parent.context).apply {
            layoutParams = RecordTypeFieldsAdapter.standardLayout
        })
    }

    inner class PaymentViewHolder(private val addPaymentItem: AddPaymentItem) :
        RecyclerView.ViewHolder(addPaymentItem.rootView) {

        /**
         * Rebinding sets the helper, data, listeners and view state again every time, so a
         * recycled view never keeps a previous record's handlers.
         */
        fun bindDataToView(paymentRecord: TypedRecord, position: Int) {
            with(addPaymentItem) {
                setPaymentCardDataHelper(paymentCardDataHelper)
                fillPaymentItem(paymentRecord)
                setupEditListeners(position, multipleFieldInterface)
                setupReadOnlyListeners(fieldTypeInteractor)
                setViewState(viewState, viewLifecycleOwner)
                // Opens the sheet in replace mode for this row's bound position.
                binding?.editCardField?.setOnClickListener {
                    displayPaymentBottomSheet(position = position)
                }
            }
        }
    }

    /**
     * It does nothing for a preview binding. In the typed fragment it passes the cached edit mode
     * and the provider's decision on the current list to the control.
     */
    internal fun updateAddControlVisibility() {
        if (binding is FragmentTypedRecordBinding) {
            with(binding) {
                addPaymentControl.updateVisibility(
                    editMode,
                    providerAllowAddPaymentControlVisible(paymentRecords)
                )
            }
        }
    }
}
