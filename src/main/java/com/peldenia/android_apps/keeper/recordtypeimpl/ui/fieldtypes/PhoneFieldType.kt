/*
 * Shows and edits one phone entry of a record: a number, a region chosen from a bundled JSON list
 * of dialing codes, a phone type chosen from three localized names, and an extension.
 * setDataBinding splits a DataMultiple through PhoneDataHelper into these parts and pushes them
 * into the binding. Number edits come back through the mediator callback into phoneNumberUpdated,
 * which writes into that same DataMultiple. The read-only line is rebuilt from the binding's
 * current state whenever the region changes or read-only mode is applied. The edit and read-only
 * toggles call setEditMode before setReadOnly.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.CountryCode
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypePhoneBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldMultipleInterface
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PhoneDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PhoneDataHelper.RecordTypePhoneData
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Because the binding is nullable, every method here does nothing when it is null.
 */
class PhoneFieldType(context: Context) :
        BaseFieldType<FieldTypePhoneBinding>(context) {

    private val phoneDataHelper = PhoneDataHelper(PhoneNumberFormatter())
    /**
     * Built in setup; the getters check isInitialized first, because reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var countryCodeAndPhoneTypeDisplayHelper: CountryCodeAndPhoneTypeDisplayHelper
    /**
     * Starts with an empty number; each change the mediator reports is forwarded to
     * phoneNumberUpdated.
     */
    private val phoneNumberMediator = PhoneNumberFieldDataMediator("") { phoneNumberUpdated(it) }
    /**
     * Stays null until setDataBinding receives a DataMultiple. Until then
     * phoneInstanceContainsPhoneNumber is false and phoneNumberUpdated hands null to the helper.
     */
    private var data: DataMultiple? = null
    private var shouldShowDelete = false

    /**
     * The click position indexes the helper's reordered list, which is the same list the region
     * adapter was built from, so positions line up. An unknown position exits without changing
     * anything.
     */
    private val regionOnItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                binding?.let { binding ->
                    val countryCode = getSelectedCountryCode(position) ?: return@OnItemClickListener
                    val regionData = binding.regionData
                    // Stores the region code, not the display name. Only the first element is
                    // replaced.
                    regionData?.value?.set(0, countryCode.code)

                    val recordTypePhoneData = binding.recordTypePhoneDataFromDataBinding()
                    // Rebuilds the read-only number from the binding, so the new region is used in
                    // its formatting right away.
                    setReadOnlyFormattedPhoneNumber(recordTypePhoneData)

                    binding.phoneNumString = context.getString(R.string.android_contact_phonenumber)
                }
            }

    /**
     * Stores the localized display string itself as the type value, because the helper's type list
     * is made of display names.
     */
    private val phoneTypeOnItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                binding?.let {
                    val phoneType = getSelectedPhoneType(position)
                    it.typeData?.value?.set(0, phoneType)
                }
            }

    /**
     * Null emissions are ignored. Otherwise the value is remembered so that a later setEditMode
     * can apply it again.
     */
    private val observeFirstItemShowDelete = Observer<Boolean> { value ->
        value?.let {
            binding?.let { binding ->
                shouldShowDelete = it
                binding.delete.visibility = if (shouldShowDelete) View.VISIBLE else View.GONE
            }
        }
    }

    internal fun phoneNumberUpdated(value: String) {
        phoneDataHelper.updatePhoneNumberField(data, value)
    }

    /**
     * The binding is inflated and attached to this view before setup, because every init step
     * reads it.
     */
    init {
        binding = FieldTypePhoneBinding.inflate(LayoutInflater.from(context), this, true)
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

    /**
     * The helper is built first because both adapters take their lists from it. The click
     * listeners are attached last, once the adapters are set.
     */
    private fun setup() {
        binding?.let { b ->
            editBlock = b.phoneFieldEditBlock
            readOnlyBlock = b.roPhoneFieldBlock
            initializeCountryCodeAndPhoneTypeDisplayHelper()
            initPhoneType()
            initPhoneFormatter()
            initCountryCode()

            b.countryCode.onItemClickListener = regionOnItemClickListener
            b.phoneType.onItemClickListener = phoneTypeOnItemClickListener
        }
    }

    /**
     * Returns null when the position is outside the country list.
     */
    private fun getSelectedCountryCode(position: Int): CountryCode? {
        if (!::countryCodeAndPhoneTypeDisplayHelper.isInitialized) {
            initializeCountryCodeAndPhoneTypeDisplayHelper()
        }

        return countryCodeAndPhoneTypeDisplayHelper.getCountryCodeByIndex(position)
    }

    /**
     * Unlike the country lookup, this indexes the list directly, so a position outside the three
     * types throws.
     */
    private fun getSelectedPhoneType(position: Int): String {
        if (!::countryCodeAndPhoneTypeDisplayHelper.isInitialized) {
            initializeCountryCodeAndPhoneTypeDisplayHelper()
        }

        return countryCodeAndPhoneTypeDisplayHelper.getPhoneTypeByPosition(position)
    }

    override fun baseLabelResId(): Int = R.string.android_contact_phonenumber

    override fun setDisplayLabel(displayLabel: String) {
        binding
    }

    override fun setVisible(visible: Boolean) {
        binding?.phoneFieldEditBlock?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The read-only text is refreshed only when at least one of the four parts is non-blank. An
     * entry that is entirely blank keeps whatever text was there before.
     */
    override fun setReadOnly(readOnly: Boolean) {
        binding?.let {
            it.phoneField.isEnabled = !readOnly
            it.recordTypePhoneDataFromDataBinding()
                    .takeIf { data -> data.containsAnyNonBlankValues() }
                    ?.also { recordTypePhoneData ->
                        setReadOnlyFormattedPhoneNumber(recordTypePhoneData)
                    }
        }
    }

    /**
     * A null value is ignored, and super is not called. True also registers the number field and
     * its layout as required. False reaches only super.
     */
    override fun setRequired(required: Boolean?) {
        required?.let {
            if (it) {
                binding?.let { b ->
                    requiredFields.add(RequiredFields(b.phoneField, b.phoneFieldLayout, R.string.required))
                }
            }
            super.setRequired(required)
        }
    }

    /**
     * Returns both the edit layout and the read-only layout whatever value is passed in.
     */
    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        binding?.let { binding ->
            return setOf(binding.phoneFieldLayout, binding.roPhoneFieldLayout)
        }
        return emptySet()
    }

    override fun setEditMode(editMode: Boolean) {
        binding?.let {
            // In read mode the whole row is hidden when the stored data has no phone number. In
            // edit mode it is always shown.
            it.root?.visibility = if (editMode || phoneInstanceContainsPhoneNumber()) View.VISIBLE else View.GONE
            if (!isCustomField) {
                it.delete.visibility = if (shouldShowDelete) View.VISIBLE else View.GONE
            }
            // notifyChange makes the bound views read the current region, type and extension
            // values again.
            it.regionData?.notifyChange()
            it.typeData?.notifyChange()
            it.extData?.notifyChange()
        }

        super.setEditMode(editMode)
    }

    /**
     * Fills only the parts that have no value yet. The default type is the first display name,
     * which is mobile. The default region is the device country ISO code, matched ignoring case.
     * If no country matches, the region stays empty.
     */
    fun setPhoneDefaultValues() {
        binding?.let {
            // A null typeData gives null, not false, so it is left alone.
            if (it.typeData?.hasValue() == false) {
                it.typeData!!.value[0] = countryCodeAndPhoneTypeDisplayHelper.getDefaultPhoneType()
                it.phoneType.setText(it.typeData!!.value[0], false)
            }

            if (it.regionData?.hasValue() == false) {
                val defaultCountryCode = countryCodeAndPhoneTypeDisplayHelper.getDefaultCountryCode()
                if (defaultCountryCode != null) {
                    it.regionData!!.value[0] = defaultCountryCode.code
                    it.countryCode.setText(defaultCountryCode.display_name, false)
                }
            }
        }
    }

    /**
     * The inner return leaves the whole function. A null data value yields null == true, which is
     * false.
     */
    private fun phoneInstanceContainsPhoneNumber(): Boolean {
        return data?.let {
            return !phoneDataHelper.extractPhoneDataStrings(it).isPhoneFieldEmpty()
        } == true
    }

    /**
     * Replaces the region, type and extension holders with new empty objects, so nothing left over
     * from an earlier entry stays bound.
     */
    private fun clearFields() {
        binding?.let {
            it.phoneType.setText(null)
            it.extensionField.setText(null)
            it.phoneField.setText(null)
            it.roPhoneField.setText(null)
            it.regionData = DataStringType(FieldTypes.Elements.PhoneRegion.key, ArrayList())
            it.typeData = DataStringType(FieldTypes.Elements.PhoneType.key, ArrayList())
            it.extData = DataStringType(FieldTypes.Elements.PhoneExt.key, ArrayList())
            it.phoneNumberObservable?.setPhoneNumber("")
        }
    }

    /**
     * Other data types are only passed to super. For an empty DataMultiple the fields are cleared
     * first, and then the extracted parts are bound in place of the cleared holders.
     */
    override fun setDataBinding(data: Any) {
        super.setDataBinding(data)
        if (data is DataMultiple) {
            if (!data.hasValue()) {
                clearFields()
            }
            this.data = data

            binding?.let { b ->

                val dataStrings = phoneDataHelper.extractPhoneDataStrings(data)
                b.regionData = dataStrings.region
                b.typeData = dataStrings.phoneType
                b.extData = dataStrings.phoneExt

                // The mediator is updated before its observable is assigned to the binding, so the
                // view first reads the new number. A missing number becomes the empty string.
                phoneNumberMediator.updatePhoneNumber(phoneDataHelper.firstValueOf(dataStrings.phoneNumber) ?: "")
                b.phoneNumberObservable = phoneNumberMediator.phoneNumberObservable

                setReadOnlyFormattedPhoneNumber(dataStrings)
                updateRegionCodeDisplayName(dataStrings.region)
                updatePhoneTypeDisplayName(dataStrings.phoneType)
            }
        }
    }

    /**
     * Formats from the live binding state, using the user's locale rather than the device default.
     */
    private fun setReadOnlyFormattedPhoneNumber(recordTypePhoneData: RecordTypePhoneData) {
        binding?.let {
            it.roPhoneField.setText(phoneDataHelper.getFormattedPhoneNumber(recordTypePhoneData, UserLocale.INSTANCE.locale))
        }
    }

    /**
     * Formats from the parts that were just extracted, before the binding has been read back.
     */
    private fun setReadOnlyFormattedPhoneNumber(phoneDataStrings: PhoneDataHelper.RecordTypePhoneDataStrings) {
        binding?.let {
            it.roPhoneField.setText(phoneDataHelper.getFormattedPhoneNumber(phoneDataStrings.toRecordTypePhoneData(), UserLocale.INSTANCE.locale))
        }
    }

    /**
     * A blank region leaves the current text. A code missing from the list sets null text.
     */
    private fun updateRegionCodeDisplayName(regionDataStringType: DataStringType?) {
        binding?.let {
            val firstValue = phoneDataHelper.firstValueOf(regionDataStringType)
            if (!firstValue.isNullOrBlank()) {
                val displayName = countryCodeAndPhoneTypeDisplayHelper.getCountryDisplayName(firstValue)
                it.countryCode.setText(displayName, false)
            }
        }
    }

    /**
     * The stored type is shown as is, because it is already a display name.
     */
    private fun updatePhoneTypeDisplayName(dataStringType: DataStringType?) {
        binding?.let {
            val firstValue = phoneDataHelper.firstValueOf(dataStringType)
            if (!firstValue.isNullOrBlank()) {
                it.phoneType.setText(firstValue, false)
            }
        }
    }

    private fun initPhoneFormatter() {
        binding?.let {
            // Android's watcher formats the number as the user types it.
            it.phoneField.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }
    }

    private fun initPhoneType() {
        binding?.let {
            if (!::countryCodeAndPhoneTypeDisplayHelper.isInitialized) {
                initializeCountryCodeAndPhoneTypeDisplayHelper()
            }

            val adapter = ArrayAdapter(context, R.layout.exposed_drop_down_item, countryCodeAndPhoneTypeDisplayHelper.getPhoneTypeDisplayNames())
            it.phoneType.setAdapter(adapter)
        }
    }

    private fun initCountryCode() {
        binding?.let {
            if (!::countryCodeAndPhoneTypeDisplayHelper.isInitialized) {
                initializeCountryCodeAndPhoneTypeDisplayHelper()
            }

            val adapter = ArrayAdapter(context, R.layout.exposed_drop_down_item, countryCodeAndPhoneTypeDisplayHelper.getCountryCodeDisplayNames())
            it.countryCode.setAdapter(adapter)
        }
    }

    /**
     * Decodes the whole dialing code list from a raw resource. The order of the types, mobile,
     * home and work, decides both the drop-down positions and the default type.
     */
    private fun initializeCountryCodeAndPhoneTypeDisplayHelper() {
        val raw = ResourceUtils.getRawFileAsString(context, R.raw.country_dialing_codes)
        val countryCodes = Json.decodeFromString(ListSerializer(CountryCode.serializer()), raw)
        val phoneTypeDisplayNames = listOf(context.getString(R.string.android_phonetype_mobile), context.getString(R.string.android_phonetype_home), context.getString(R.string.android_phonetype_work))
        countryCodeAndPhoneTypeDisplayHelper = CountryCodeAndPhoneTypeDisplayHelper(context, countryCodes, phoneTypeDisplayNames, UserLocale.INSTANCE.locale)
    }

    /**
     * The delete button is shown only for custom fields. A click reports this item's position to
     * multipleListener.
     */
    override fun setupEditListeners(position: Int, listener: FieldMultipleInterface) {
        binding?.let {
            it.delete.visibility = if (isCustomField) View.VISIBLE else View.GONE
            it.delete.setOnClickListener {
                multipleListener.onItemDelete(position)
            }
        }
        super.setupEditListeners(position, listener)
    }

    override fun setupReadOnlyListeners(fieldTypeInteractor: FieldTypeInteractor) {
        super.setupReadOnlyListeners(fieldTypeInteractor)

        // Tapping the read-only number passes the view and its current text to the interactor's
        // phone options.
        getPhoneOptionFields().forEach { editText ->
            editText.setOnClickListener {
                fieldTypeInteractor.phoneOptions(editText, editText.text.toString())
            }
        }
    }

    fun getPhoneOptionFields(): Set<TextView> {
        return binding?.let {
            setOf(it.roPhoneField)
        } ?: emptySet()
    }

    override fun getInteractionFields(): Set<EditText> {
        return binding?.let {
            setOf(it.phoneField)
        } ?: emptySet()
    }

    /**
     * Only non-custom fields follow the shared visibility state of the delete button.
     */
    fun setFirstItemShowDeleteObserver(viewState: LiveData<Boolean>, owner: LifecycleOwner) {
        if (!isCustomField) {
            viewState.observe(owner, observeFirstItemShowDelete)
        }
    }

    /**
     * The number comes from the mediator's observable. The other three parts are the first element
     * of each holder, or null.
     */
    private fun FieldTypePhoneBinding.recordTypePhoneDataFromDataBinding(): RecordTypePhoneData {
        val phoneNumber = phoneNumberMediator.phoneNumberObservable.phoneNumber
        val region: String? = phoneDataHelper.firstValueOf(regionData)
        val phoneType: String? = phoneDataHelper.firstValueOf(typeData)
        val phoneExt: String? = phoneDataHelper.firstValueOf(extData)
        return RecordTypePhoneData(region, phoneType, phoneNumber, phoneExt)
    }

    /**
     * True when at least one of the four parts is neither null nor blank.
     */
    private fun RecordTypePhoneData.containsAnyNonBlankValues() =
            listOf(region, phoneType, phoneNumber, phoneExt).any { !it.isNullOrBlank() }

    private class CountryCodeAndPhoneTypeDisplayHelper(
            private val context: Context,
            countryCodes: List<CountryCode>,
            private val phoneTypes: List<String>,
            private val locale: Locale) {

        /**
         * A mutable copy, so that reordering it leaves the caller's list untouched.
         */
        private val _countryCodes = countryCodes.toMutableList()

        init {
            // Fails with IllegalArgumentException on an empty list. getDefaultPhoneType relies on
            // this, since first() would throw on an empty list.
            require(phoneTypes.isNotEmpty())
            moveCurrentCountryToFrontOfList()
        }

        fun getCountryCodeDisplayNames() = _countryCodes.map { it.display_name }

        fun getPhoneTypeDisplayNames() = phoneTypes

        fun getCountryDisplayName(region: String): String? {
            return _countryCodes.find { it.code == region }?.display_name
        }

        fun getCountryCodeByIndex(index: Int): CountryCode? {
            return _countryCodes.getOrNull(index)
        }

        /**
         * Uses the device country ISO code and ignores case, while the reordering below uses the
         * locale's country and matches case exactly.
         */
        fun getDefaultCountryCode(): CountryCode? {
            val regionFromLocale = DeviceUtils.getCountryIso(context)
            return _countryCodes.find { it.code.equals(regionFromLocale, true) }
        }

        fun getPhoneTypeByPosition(index: Int) = phoneTypes[index]

        fun getDefaultPhoneType() = phoneTypes.first()

        /**
         * For example, if the locale country matches the entry at index 40, that entry moves to
         * index 0 and entries 0 to 39 shift down by one. With no match the index is -1, which is
         * outside the range, so the list stays as it is.
         */
        private fun moveCurrentCountryToFrontOfList() {
            val index = _countryCodes.indexOfFirst { it.code == locale.country }
            val indexRange = 0 until _countryCodes.size
            if (index in indexRange) {
                _countryCodes.removeAt(index).also {
                    _countryCodes.add(0, it)
                }
            }
        }
    }
}
