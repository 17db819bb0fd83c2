/*
 * Runs a RecyclerView of phone entry rows for a record screen, working against either a
 * typed-record fragment binding or a preview binding. Rows live in phonesData as PhoneFieldItem
 * values. fillPhone loads existing entries, or template defaults through addAllPhone when there
 * are none, and rows are then added or removed through the multiple-field callback given to every
 * view holder. A Boolean LiveData observed from construction shows or hides the phone section, and
 * showFirstItemDelete tells rows whether more than one row exists.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.recordtypeapi.PhoneFieldTypeJsonDataSanitizer
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PhoneDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneFieldType

class RecordTypePhoneAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val binding: ViewBinding,
    private val viewState: LiveData<Boolean>,
    private var provideTemplate: () -> RecordTemplate?,
    private var provideRecord: () -> Record,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val phoneDataHelper: PhoneDataHelper,
    private val fieldTypeInteractor: FieldTypeInteractor,
    private val phoneBaseField: BaseField,
) : RecyclerView.Adapter<RecordTypePhoneAdapter.PhoneViewHolder>() {

    /**
     * Picks the binding cast used everywhere below: any other binding is treated as
     * RecordtypePreviewViewBinding.
     */
    private val isTypedFragment = binding is FragmentTypedRecordBinding
    /**
     * Holds itemCount > 1 and is recomputed after filling, adding and deleting rows; every row
     * observes it through setFirstItemShowDeleteObserver.
     */
    private val _showFirstItemDelete = MutableLiveData<Boolean>()
    val showFirstItemDelete: LiveData<Boolean> = _showFirstItemDelete
    private val phonesData = mutableListOf<PhoneFieldItem>()

    /**
     * We store each item in `phonesData` as a [PhoneFieldItem],
     * to keep the original `existingPhoneFromData` flag
     */
    data class PhoneFieldItem(
        val existingPhoneFromData: Boolean,
        val jsonData: FieldTypeJsonData
    )

    /**
     * A null state is ignored. In the typed fragment the section shows when the state is true or
     * some row holds data, while the number label follows the state alone; in the preview only row
     * data counts.
     */
    private val viewStateObserver =
        Observer<Boolean?> { state ->
            state ?: return@Observer

            // Computed only when viewState emits, so typing into a row does not by itself re-run
            // this check.
            val hasNonEmptyPhoneFields = containsNonEmptyPhoneField(phonesData)

            if (isTypedFragment) {
                val phoneLayout = (binding as FragmentTypedRecordBinding).phoneLayout
                phoneLayout.visibility = if (state || hasNonEmptyPhoneFields) View.VISIBLE else View.GONE

                val phoneNumberText = (binding as FragmentTypedRecordBinding).phoneNumberText
                phoneNumberText.visibility = if (state) View.VISIBLE else View.GONE
            } else {
                val phoneLayout = (binding as RecordtypePreviewViewBinding).phoneLayout
                phoneLayout.visibility = if (hasNonEmptyPhoneFields) View.VISIBLE else View.GONE
            }
        }

    init {
        // Bound to viewLifecycleOwner, so delivery stops when that lifecycle is destroyed.
        viewState.observe(viewLifecycleOwner, viewStateObserver)
    }

    /**
     * Returns a new list of each row's jsonData in row order, dropping the existingPhoneFromData
     * flag.
     */
    fun getPhonesData() = phonesData.map { it.jsonData }

    fun fillPhone(
        existingPhone: List<DataMultiple>?,
        isExistingRecord: Boolean
    ) {
        // Replaces all rows rather than merging with the current ones.
        phonesData.clear()
        if (isTypedFragment) {
            val phoneRecyclerView = (binding as FragmentTypedRecordBinding).phoneRecyclerView
            if (phoneRecyclerView.isGone) phoneRecyclerView.visibility = View.VISIBLE
        } else {
            val phoneRecyclerView = (binding as RecordtypePreviewViewBinding).phoneRecyclerView
            if (phoneRecyclerView.isGone) phoneRecyclerView.visibility = View.VISIBLE
        }
        // In the preview binding addAllPhone returns at once, so a null or empty list leaves no
        // rows there.
        if (existingPhone.isNullOrEmpty()) {
            addAllPhone()
        } else {
            // Every row takes the isExistingRecord flag, so rows of an edited record skip default
            // values when bound. Example: two phones give itemCount 2 and showFirstItemDelete
            // true.
            existingPhone.forEach { phone ->
                phonesData.add(PhoneFieldItem(isExistingRecord, phone))
            }
            _showFirstItemDelete.value = itemCount > 1
            notifyDataSetChanged()
        }
    }

    /**
     * Shared by all rows: the position-based delete removes a row, the uid-based delete does
     * nothing, and add appends one template default.
     */
    private val multipleFieldInterface = object : FieldMultipleInterface {
        override fun onItemDelete(position: Int) = deletePhone(position)

        override fun onItemDelete(itemUid: String) {}

        override fun onItemAdd() = addAllPhone(addOnePhoneFieldOnly = true)
    }

    fun addOnePhoneField() = addAllPhone(addOnePhoneFieldOnly = true)

    /**
     * The addition of `addOnePhoneFieldOnly` here allows us to use this in 2 scenarios:
     * 1. where we want to add all the phone fields
     * 2. where we want to add just one from e.g. the [multipleFieldInterface]
     */
    private fun addAllPhone(addOnePhoneFieldOnly: Boolean = false) {
        // Only the typed fragment can add rows; the preview never gets template defaults.
        if (binding !is FragmentTypedRecordBinding) return

        if (binding.phoneRecyclerView.isGone) binding.phoneRecyclerView.visibility = View.VISIBLE

        // With no template nothing is added. Example: a template with two phone fields gives two
        // rows from fillPhone, and a later onItemAdd appends only the first field's default,
        // making three.
        for (field in provideTemplate()?.fields ?: return) {
            if (field.fieldId == FieldTypes.FieldIds.Phone.fieldId) {
                val defaultData = recordTypeFieldUtils.getDataForField(field)
                // Defaults that are not DataMultiple are skipped and do not count toward the
                // single-row stop.
                if (defaultData is DataMultiple) {
                    phonesData.add(PhoneFieldItem(false, defaultData))
                    _showFirstItemDelete.value = itemCount > 1
                    notifyItemInserted(itemCount - 1)

                    if (addOnePhoneFieldOnly) {
                        return
                    }
                }
            }
        }
    }

    /**
     * True when any DataMultiple row has at least one non-empty extracted string; other data types
     * never count.
     */
    private fun containsNonEmptyPhoneField(phonesDataList: List<PhoneFieldItem>): Boolean {
        if (phonesDataList.isEmpty()) return false

        val phoneDataList = phonesDataList.map { it.jsonData }.filterIsInstance<DataMultiple>()

        return phoneDataList
            .map {
                phoneDataHelper.extractPhoneDataStrings(it)
            }.any {
                !it.allDataStringFieldsAreEmpty()
            }
    }

    /**
     * Only the rows change; section visibility is recomputed the next time viewState emits.
     */
    fun clear() {
        phonesData.clear()
        notifyDataSetChanged()
    }

    /**
     * Rows capture their position when bound, so the range notify below rebinds every later row
     * with its shifted index. Example: deleting position 1 of 4 leaves size 3 and rebinds
     * positions 1 and 2.
     */
    private fun deletePhone(position: Int) {
        phonesData.removeAt(position)
        _showFirstItemDelete.value = itemCount > 1
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, phonesData.size - position)
    }

    override fun getItemCount(): Int = phonesData.size

    override fun onBindViewHolder(
        holder: PhoneViewHolder,
        position: Int
    ) = holder.bindDataToView(phonesData[position], position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhoneViewHolder {
        val context = parent.context
        // Each row is a fresh PhoneFieldType view using the shared standard layout params.
        return PhoneViewHolder(PhoneFieldType(context).apply {
            layoutParams = RecordTypeFieldsAdapter.standardLayout
        })
    }

    private fun ensurePhoneFieldDataFormat(input: List<FieldTypeJsonData>) =
        PhoneFieldTypeJsonDataSanitizer().ensurePhoneFieldDataFormat(input)

    inner class PhoneViewHolder(
        private val phoneField: PhoneFieldType
    ) : RecyclerView.ViewHolder(phoneField.rootView) {

        // Holders are reused, so every listener and observer is set again on each bind. Data is
        // bound before the field and listeners, so the listeners get this row's current position.
        // Defaults are applied only to rows not loaded from record data. Each option field passes
        // its current text to fieldTypeInteractor.phoneOptions.
        fun bindDataToView(
            phoneFieldData: PhoneFieldItem,
            position: Int
        ) = phoneField.run {
            setDataBinding(phoneFieldData.jsonData)
            setField(phoneBaseField, provideRecord().title)
            setupEditListeners(position, multipleFieldInterface)
            setFieldInteractionListeners()
            setViewState(viewState, viewLifecycleOwner)
            // If the phoneFieldData is an existing phone field, don't set default values
            if (!phoneFieldData.existingPhoneFromData) {
                setPhoneDefaultValues()
            }
            setFirstItemShowDeleteObserver(showFirstItemDelete, viewLifecycleOwner)

            getPhoneOptionFields().forEach { phoneOptionField ->
                phoneOptionField.setOnClickListener {
                    fieldTypeInteractor.phoneOptions(
                        phoneOptionField,
                        phoneOptionField.text.toString()
                    )
                }
            }
        }
    }
}
