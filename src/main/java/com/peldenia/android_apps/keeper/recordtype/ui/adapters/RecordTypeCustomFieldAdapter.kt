/*
 * Shows a record's custom fields in a RecyclerView, one field view per item, and tracks which of
 * them link to payment cards or addresses. fillCustomFields splits incoming JSON fields into
 * two-factor code fields, which are kept only in a separate list, and displayable fields, which
 * become CustomFieldItems in mutableCustomFieldData. The adapter position of each item is its
 * index in that list. The view type is the hash of the item's BaseField, and onCreateViewHolder
 * maps it back by searching the list. Each holder gets the shared interactors, the edit-mode
 * LiveData and any stored suggestions when it is bound, while the adapter-wide viewState observer
 * lets the binding react to edit-mode changes.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeCustomFieldViewInterface
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.UrlFieldType
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.InterFieldInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PasswordFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PaymentCardFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldCustomTextType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldEmailFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddPaymentItem
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utils.CoreUtils
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The record passed here supplies the title and the view-password permission to every holder, and
 * viewState is both observed by the adapter and handed to each field view.
 */
class RecordTypeCustomFieldAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val recordDaoFacade: RecordDaoFacade,
    private val binding: RecordTypeCustomFieldViewInterface,
    private val viewState: LiveData<Boolean>,
    private val recordTypeUtil: RecordTypeUtil,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val recordTypeContains: RecordTypeContains,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordTypeFieldCreator: RecordTypeFieldCreator,
    private val scanPaymentCardClickInteractor: ScanPaymentCardClickInteractor,
    private val fieldTypeInteractor: FieldTypeInteractor,
    private val record: Record,
    private val paymentCardDataHelper: PaymentCardDataHelper,
    private val interFieldInteractor: InterFieldInteractor
) : RecyclerView.Adapter<RecordTypeCustomFieldAdapter.CustomFieldHolder>() {

    /**
     * The index in this list is the adapter position, so every notify call and position lookup in
     * the adapter uses indices into it.
     */
    private val mutableCustomFieldData: MutableList<CustomFieldItem> = ArrayList()
    /**
     * Two-factor code fields are removed from the displayed list and kept here; each call to
     * fillCustomFields replaces this list's contents.
     */
    private val mutableTotpCustomFieldData: MutableList<FieldTypeJsonData> = ArrayList()
    /**
     * Both getters wrap the backing list in a read-only view on each access, so callers see later
     * changes without being able to modify the list.
     */
    val customFieldData: List<CustomFieldItem> get() = Collections.unmodifiableList(mutableCustomFieldData)
    val totpCustomFieldData: List<FieldTypeJsonData> get() = Collections.unmodifiableList(mutableTotpCustomFieldData)
    
    fun paymentCardUidsAddedViaCustomAdapter() = uidsAddedViaCustomAdapter(RecordTypes.UserStandardCustomField.PaymentRef)
    fun addressUidsAddedViaCustomAdapter() = uidsAddedViaCustomAdapter(RecordTypes.UserStandardCustomField.AddressRef)

    /**
     * Keeps items of the given user field kind whose payload is a DataStringType, and takes each
     * one's first string value. Items with an empty value list are dropped, duplicates collapse in
     * the Set, and items marked deleted are still included.
     */
    private fun uidsAddedViaCustomAdapter(filterField: RecordTypes.UserStandardCustomField): Set<String> {
        return customFieldData.asSequence()
            .filter { it.knownCustomFieldUser == filterField }
            .map { it.jsonData }
            .filterIsInstance<DataStringType>()
            .mapNotNull { it.value.firstOrNull() }
            .toSet()
    }

    /**
     * knownCustomFieldUser is null when the field matches no user standard custom field. isDeleted
     * marks a linked record that no longer exists; the holder hides such an item.
     */
    data class CustomFieldItem(
        val knownCustomFieldUser: RecordTypes.UserStandardCustomField?,
        val baseField: BaseField,
        val jsonData: FieldTypeJsonData,
        val isDeleted: Boolean = false,
    )

    /**
     * Only deletion by position has an effect. Holders receive this object through
     * setupEditListeners, which gives them their bound position.
     */
    private val multipleFieldInterface = object : FieldMultipleInterface {
        override fun onItemAdd() {}
        
        override fun onItemDelete(itemUid: String) {}

        override fun onItemDelete(position: Int) {
            deleteCustomField(position)
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable -> }

    /**
     * Null emissions are ignored. The current item count is passed along with each edit-mode
     * change.
     */
    private val viewStateObserver = Observer<Boolean> { isEditMode ->
        isEditMode?.let {
            binding.toggleEditMode(isEditMode, mutableCustomFieldData.size)
        }
    }

    init {
        // Because the observer is registered with the lifecycle owner, LiveData removes it when
        // that lifecycle is destroyed.
        viewState.observe(viewLifecycleOwner, viewStateObserver)
    }
    
    /**
     * Builds one existence lookup for all fields. A field that is not a DataStringType, or has no
     * values, contributes an empty-string key.
     */
    private fun getRecordsExistMap(customFields: List<FieldTypeJsonData>): Map<String, Boolean> {
        return recordDaoFacade.recordsExist(customFields.map {
            return@map (it as? DataStringType)?.value?.firstOrNull() ?: ""
        })
    }
    
    /**
     * Display items are appended to the existing ones, not replacing them; call clear first to
     * replace them. When every field is a two-factor field, the method returns after updating the
     * two-factor list, and it neither notifies nor changes visibility.
     */
    fun fillCustomFields(customFields: List<FieldTypeJsonData>) {
        mutableTotpCustomFieldData.clear()
        mutableTotpCustomFieldData.addAll(recordTypeUtil.getTwoFactorCodeFields(customFields))

        val filteredCustomFields = recordTypeUtil.filterTwoFactorCodeFields(customFields)
        if(filteredCustomFields.isEmpty()) return

        if(binding.getCustomFieldRecyclerView().visibility == View.GONE)
            binding.getCustomFieldRecyclerView().visibility = View.VISIBLE
        
        // Maps each enum id to its values, as the fallback when a field type matches none of the
        // explicit cases below.
        val userCustomTypeMap = RecordTypes.UserStandardCustomField.values().groupBy { it.id }

        viewLifecycleOwner.lifecycle.coroutineScope.run {
            // Blocks until the fields are loaded so the data set is complete before notifying
            runBlocking {
                // The database lookup and the list appends run on an IO thread while the calling
                // thread waits, so notifyDataSetChanged below sees every new item.
                withContext(Dispatchers.IO) {
                    val recordsExists = getRecordsExistMap(filteredCustomFields)
                    filteredCustomFields.forEachIndexed { index, fieldTypeJsonData ->

                        val userCustomFieldType =
                            when (fieldTypeJsonData.type) {
                                // Known field ids and the text and secret type names map to fixed
                                // user kinds. Other types are looked up by enum id, and a miss
                                // gives null and the non-user data path.
                                Fields.KnownFields.CardRef.id -> RecordTypes.UserStandardCustomField.PaymentRef
                                Fields.KnownFields.AddressRef.id -> RecordTypes.UserStandardCustomField.AddressRef
                                Fields.KnownFields.Phone.id -> RecordTypes.UserStandardCustomField.Phone
                                Fields.KnownFields.SecurityQuestion.id -> RecordTypes.UserStandardCustomField.SecurityQA
                                FieldTypes.Types.Text.typeName -> RecordTypes.UserStandardCustomField.Text
                                FieldTypes.Types.Secret.typeName -> RecordTypes.UserStandardCustomField.HiddenText
                                else -> userCustomTypeMap[fieldTypeJsonData.type]?.firstOrNull()
                            }

                        val fieldData =
                            if (userCustomFieldType != null) {
                                // Only the first element of the returned pair, the BaseField, is
                                // stored in the item.
                                recordTypeFieldUtils.getDataForUserCustomField(userCustomFieldType, fieldTypeJsonData.label)
                            } else {
                                recordTypeFieldUtils.getDataForNonUserCustomField(fieldTypeJsonData)
                            }

                        // Linked records that no longer exist are marked as deleted
                        val linkExists = (fieldTypeJsonData as? DataStringType)?.value?.firstOrNull() ?: ""
                        // Only an explicit false in the map marks the item deleted. For a linked
                        // field whose first value is "abc", the map {"abc": false} gives deleted,
                        // while a map without "abc" gives null, which is not false, so the item
                        // stays visible.
                        val deletedLinkedRecord = recordTypeLinkUtil.isLinkedRecordData(fieldTypeJsonData) && recordsExists[linkExists] == false
                        mutableCustomFieldData.add(CustomFieldItem(userCustomFieldType, fieldData.first, fieldTypeJsonData, deletedLinkedRecord))
                    }
                }
            }
        }
        
        // Appended items can number any amount, so the whole set is refreshed rather than
        // notifying a range.
        notifyDataSetChanged()
    }

    fun addCustomField(knownCustomFieldUser: RecordTypes.UserStandardCustomField, baseField: BaseField, jsonData: FieldTypeJsonData) {
        // OTP data is never added to the displayed list here.
        if (recordTypeContains.isOtpData(jsonData)) return

        if(binding.getCustomFieldRecyclerView().visibility == View.GONE)
            binding.getCustomFieldRecyclerView().visibility = View.VISIBLE
            
        val customFieldItem = CustomFieldItem(knownCustomFieldUser, baseField, jsonData)
        mutableCustomFieldData.add(customFieldItem)
        // The new item is the last index; for example, adding to 3 items makes the size 4 and
        // notifies position 3.
        notifyItemInserted(mutableCustomFieldData.size - 1)
        
        // Scrolling happens only for the concrete binding type. The 250 ms delay gives the
        // RecyclerView time to lay out the new holder before it is looked up.
        if (binding is RecordTypeCustomFieldBinding) {
            (binding as RecordTypeCustomFieldBinding).getScrollView().postDelayed(
                {
                    scrollToLastItem((binding as RecordTypeCustomFieldBinding).getScrollView())
                },
                250
            )
        }
    }

    /**
     * Returns without scrolling when the list is empty or the last item has no laid-out holder
     * yet.
     */
    private fun scrollToLastItem(scrollView: ScrollView) {
        val lastItemPosition = mutableCustomFieldData.size - 1
        if (lastItemPosition < 0) return
        
        val viewHolder =
            binding.getCustomFieldRecyclerView().findViewHolderForAdapterPosition(
                lastItemPosition
            ) ?: return
            
        // scrollToDescendant needs Android 10 (API 29); older versions use requestChildFocus on
        // the item view instead.
        if (CoreUtils.hasAndroid10()) {
            scrollView.scrollToDescendant(viewHolder.itemView)
        } else {
            scrollView.requestChildFocus(viewHolder.itemView, viewHolder.itemView)
        }
    }

    /**
     * Checks positions from 0 up to the RecyclerView's current child count. A position with no
     * holder is skipped and counts as saveable, and the first holder that refuses makes the result
     * false.
     */
    fun canSave(): Boolean {
        val childViewCount: Int = binding.getCustomFieldRecyclerView().childCount
        for (i in 0 until childViewCount) {
            val customFieldHolder =
                binding.getCustomFieldRecyclerView()
                    .findViewHolderForAdapterPosition(i) as CustomFieldHolder?
            if (customFieldHolder != null && !customFieldHolder.canSave()) {
                return false
            }
        }
        return true
    }

    /**
     * Clears only the displayed items; the two-factor list and the RecyclerView's visibility are
     * left as they are.
     */
    fun clear() {
        mutableCustomFieldData.clear()
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions are ignored. The range change rebinds the items after the removed one
     * so their holders get updated positions. For example, deleting position 1 of 5 leaves 4 items
     * and refreshes positions 1 to 3.
     */
    private fun deleteCustomField(position: Int) {
        if (position in mutableCustomFieldData.indices) {
            mutableCustomFieldData.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, mutableCustomFieldData.size - position)
        }
    }

    override fun getItemCount() = mutableCustomFieldData.size

    /**
     * Items whose BaseFields have equal hash codes share one view type, and therefore one pool of
     * holders.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType(mutableCustomFieldData[position].baseField)
    }

    override fun onBindViewHolder(holder: CustomFieldHolder, position: Int) {
        if (position in mutableCustomFieldData.indices) {
            holder.bindDataToView(mutableCustomFieldData[position], position)
        }
    }

    /**
     * Reverses viewType by finding the first item whose field hashes to the given value, so the
     * item must still be in the list when the RecyclerView creates the holder.
     */
    private fun getBaseFieldForViewType(viewType : Int): BaseField? {
        return mutableCustomFieldData.firstOrNull { viewType(it.baseField) == viewType }?.baseField
    }
    
    private fun viewType(baseField: BaseField): Int {
        return baseField.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomFieldHolder {
        // error throws IllegalStateException when no item or no field view matches.
        val baseField = getBaseFieldForViewType(viewType) ?: error("no BaseField found for viewType")
        
        val customField = recordTypeFieldCreator.createCustomField(baseField, parent.context)
            ?: error("no BaseFieldType found for baseField $baseField")
        
        // Every custom field view uses the shared standard layout params from
        // RecordTypeFieldsAdapter.
        customField.layoutParams = RecordTypeFieldsAdapter.standardLayout as ViewGroup.LayoutParams?
        return CustomFieldHolder(customField)
    }

    /**
     * Holds the latest suggestions, given to holders bound later and, through setSuggestions, to
     * attached holders.
     */
    private var suggestions: Suggestions? = null

    inner class CustomFieldHolder(val customField: BaseFieldType<*>) : RecyclerView.ViewHolder(customField.rootView) {
        /**
         * Visibility is set in both directions because a recycled holder may still be hidden from
         * a deleted item. Every binding step is applied again on each bind because holders are
         * reused across items.
         */
        fun bindDataToView(customFieldItemData: CustomFieldItem, position: Int) {
            if(customFieldItemData.isDeleted) {
                customField.visibility = View.GONE
            } else {
                customField.visibility = View.VISIBLE
            }
            customField.isDeleted = customFieldItemData.isDeleted
            customField.isCustomField = true
            customField.setDataBinding(customFieldItemData.jsonData)
            customField.setField(customFieldItemData.baseField, record.title)
            setAdditionalProperties(customFieldItemData.jsonData)
            setViewPermission()
            customField.setupEditListeners(position, multipleFieldInterface)
            customField.setFieldInteractionListeners()
            customField.setViewState(viewState, viewLifecycleOwner)
            
            // Any bound field view gets the stored suggestions here, not only the three types that
            // setSuggestions updates.
            suggestions?.let { customField.suggestionsFlow.value = it }
            recordTypeFieldCreator.setFieldAttributes(customField, customFieldItemData.jsonData.label, customFieldItemData.jsonData.type, record.title)
        }

        fun canSave(): Boolean {
            return customField.canSave()
        }

        /**
         * Read-only listeners and the inter-field interactor are set on every field before the
         * type-specific setup.
         */
        private fun setAdditionalProperties(data: FieldTypeJsonData) {
            customField.setupReadOnlyListeners(fieldTypeInteractor)
            customField.interFieldInteractor = interFieldInteractor
            when (customField) {
                is PaymentCardFieldType -> {
                    customField.scanPaymentCardClickInteractor = scanPaymentCardClickInteractor

                }
                is AddPaymentItem -> {
                    if (data is DataStringType) {
                        // The payment item is filled only when a typed record is found for the
                        // first linked uid; a null result leaves the view unchanged.
                        fillPaymentData(data)?.let {
                            customField.setPaymentCardDataHelper(paymentCardDataHelper)
                            customField.fillPaymentItem(it)
                        }
                    }
                }
                is PhoneFieldType -> {
                    // Phone defaults are applied only when the record's typed record or its title
                    // is null or blank.
                    if (record.typedRecord?.title.isNullOrBlank()) {
                        customField.setPhoneDefaultValues()
                    }
                }
            }
        }
        
        private fun setViewPermission() {
            if (customField is PasswordFieldType) {
                // Marks the view as denied whenever the record's view-password permission is not
                // granted.
                customField.viewPasswordPermissionDenied = !record.getViewPasswordPermission()!!.granted()
            }
        }

        private fun fillPaymentData(paymentData: DataStringType?): TypedRecord? {
            // Returns null for a missing payload or an empty value list, and otherwise looks up
            // only the first uid.
            return if (paymentData == null || paymentData.value.isEmpty()) {
                null
            } else {
                paymentCardDataHelper.getTypedRecord(paymentData.value[0])
            }
        }
    }

    /**
     * Stores the suggestions, then pushes them to the attached holders of three field types.
     * Holders that are not attached get them on their next bind.
     */
    fun setSuggestions(suggestions: Suggestions) {
        this.suggestions = suggestions
        findViewsByFieldType<UrlFieldType>().forEach { it.suggestionsFlow.value = suggestions }
        findViewsByFieldType<BaseFieldEmailFieldType>().forEach { it.suggestionsFlow.value = suggestions }
        findViewsByFieldType<BaseFieldCustomTextType>().forEach { it.suggestionsFlow.value = suggestions }
    }

    /**
     * Tries every adapter position. Positions with no attached holder, or a field view that is not
     * of type R, give null and are dropped; the reified R makes the type check possible at
     * runtime.
     */
    private inline fun <reified R> findViewsByFieldType(): List<R> {
        val recyclerView = binding.getCustomFieldRecyclerView()
        return (0 until mutableCustomFieldData.size).mapNotNull { i ->
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            val viewHolderCustomField = (viewHolder as? CustomFieldHolder)?.customField
            viewHolderCustomField as? R
        }
    }

    companion object {
        /**
         * Simple class name, usable as a log tag.
         */
        val TAG = RecordTypeCustomFieldAdapter::class.java.simpleName
    }
}
