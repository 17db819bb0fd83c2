/*
 * Builds and rebuilds the editable field views of one typed record inside either a full
 * record-edit binding or a preview binding, and collects the entered data back out. A record is
 * shown either from a record template or, when no template matches its type, from the record's own
 * field data. Both paths clear the views, set up the custom-field, payment, address and phone
 * sub-adapters, add the title and notes views, and then add one view per remaining field. The
 * current template and typed record are shared state that the sub-adapters read through lambdas,
 * so buildStartingTemplateFields or buildFields must run before the other calls. A record-type
 * bottom sheet lets the user switch templates, converting the entered data and rebuilding, while a
 * custom-field sheet links address and payment-card records through the custom-field adapter.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.DisplayType
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordFieldData
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordtype.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtype.RecordTypeCustomFieldBottomSheetHelper
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeCustomFieldViewInterface
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeGetUrlsHelper
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.UrlFieldType
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.UserStandardCustomField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.AddressDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.InterFieldInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PhoneDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.NotesFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PasswordFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PaymentCardFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.TitleFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.CreateNewPaymentCardInteractor
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.util.ext.getAddressRecordUids
import com.peldenia.android_apps.keeper.util.ext.getLinkableAddressCount
import com.peldenia.android_apps.keeper.util.ext.getLinkablePaymentCardCount
import com.peldenia.android_apps.keeper.util.ext.getPaymentRecordUids
import com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter

/**
 * Coordinates the field UI of one record for whichever binding it is given. Most branches cast the
 * binding to FragmentTypedRecordBinding or RecordtypePreviewViewBinding, so any other ViewBinding
 * type fails at those casts. initialRecordTemplateMethod is only consulted when fields are started
 * for a record without a type. editViewModel may be null; the record-edit fragment launches are
 * then skipped, and pruning treats the record as not new.
 */
class RecordTypeFieldsAdapter(
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val viewLifecycleOwner: LifecycleOwner,
    private val binding: ViewBinding,
    customFieldBinding: RecordTypeCustomFieldViewInterface,
    private val viewState: LiveData<Boolean>,
    private val recordTypeContains: RecordTypeContains,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val recordTypeFieldCreator: RecordTypeFieldCreator,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordTypeBuilder: RecordTypeBuilder,
    private val record: Record,
    internal val editViewModel: RecordEditViewModel?,
    private val scanPaymentCardClickInteractor: ScanPaymentCardClickInteractor,
    private val fieldTypeInteractor: FieldTypeInteractor,
    private val paymentCardDataHelper: PaymentCardDataHelper,
    private val newPaymentCardInteractor: CreateNewPaymentCardInteractor,
    private val loginStatus: LoginStatus,
    private val addressInteractor: AddressInteractor,
    private val sortedRecordTemplates: SortedRecordTemplates,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val initialRecordTemplateMethod: (() -> RecordTemplate?)? = null,
    private val parentFragmentManager: FragmentManager,
    private val resourceProvider: ResourceProvider,
    private val isRecordOwner: Boolean
) {

    /**
     * Holds all collected field data, split by where it came from. fieldData is the kept subset of
     * the typed record's existing fields, and the other four lists come from the phone, payment,
     * address and custom-field adapters. convertRecordType concatenates the five lists in this
     * order before handing them to changeRecordTypeHelper.
     */
    data class TypedRecordDataSnapshot(
        val fieldData: List<FieldTypeJsonData>,
        val phoneData: List<FieldTypeJsonData>,
        val paymentData: List<FieldTypeJsonData>,
        val addressData: List<FieldTypeJsonData>,
        val customFieldData: List<FieldTypeJsonData>
    )

    /**
     * Only setSuggestions synchronizes on this object, around pushing suggestions into fieldList
     * and into the custom-field adapter.
     */
    private val lock = Any()

    /**
     * Template the fields are currently built from. Null counts as custom in isCustomTemplate and
     * as an empty field list in allowedFieldTypesFilter. The phone, payment and address adapters
     * read it when they need it, through getCurrentTemplate.
     */
    internal var currentTemplate: RecordTemplate? = null
    /**
     * Record whose data the views bind to. The title and notes fields cast it to non-null, so it
     * must be set before any build runs. The payment and address adapters read their linked uids
     * from it at call time.
     */
    internal var typedRecord: TypedRecord? = null
    /**
     * Last non-empty suggestions. They are kept so that fields created after setSuggestions still
     * receive them through updateWithSuggestions.
     */
    private var suggestions: Suggestions? = null
    /**
     * The three sub-adapters are created on first need and then reused for this object's lifetime.
     * The readers in this class check isInitialized before using them.
     */
    private lateinit var phoneAdapter: RecordTypePhoneAdapter
    private lateinit var paymentAdapter: RecordTypePaymentAdapter
    private lateinit var addressAdapter: RecordTypeAddressAdapter

    /**
     * Lazy, so the supplied lambda runs at most once, on the first setStartingRecordTemplate call.
     * A null lambda or a null result falls back to the sorted starting template.
     */
    private val initialRecordTemplate: RecordTemplate? by lazy { initialRecordTemplateMethod?.invoke() }

    /**
     * Every title, notes and template field view currently shown, in insertion order. canSave and
     * setSuggestions walk this list, and clearAllFields empties it together with the layouts.
     */
    private val fieldList = mutableListOf<BaseFieldType<*>>()

    /**
     * Shared with every field view and with the custom-field adapter so that fields can reach each
     * other. A chosen title suggestion is forwarded to each URL field, and URL values are gathered
     * from the UI.
     */
    private val interFieldInteractor = object : InterFieldInteractor {
        override fun titleSuggestionSelected(selectedTitle: String) {
            fieldList.filterIsInstance<UrlFieldType>()
                .forEach { it.titleSuggestionSelected(selectedTitle) }
        }

        // URL values can only be collected from the full edit binding; the preview binding yields
        // an empty list.
        override fun getAllUrlValuesFromUi(): Collection<String> {
            return if (binding is FragmentTypedRecordBinding) {
                RecordTypeGetUrlsHelper(binding, this@RecordTypeFieldsAdapter)
                    .getAllUrlValuesFromUi()
            } else {
                emptyList()
            }
        }
    }

    /**
     * Created once from the constructor arguments. It gets new RecordDaoFacade, RecordTypeUtil,
     * RecordTypeLinkUtil and RecordTypeContains instances. The field utilities, field creator,
     * interactors, record and payment-card helper are the same objects this class uses.
     */
    private val customFieldAdapter = RecordTypeCustomFieldAdapter(
        viewLifecycleOwner, RecordDaoFacade(), customFieldBinding,
        viewState, RecordTypeUtil.newInstance(), RecordTypeLinkUtil.newInstance(),
        RecordTypeContains.newInstance(), recordTypeFieldUtils, recordTypeFieldCreator,
        scanPaymentCardClickInteractor, fieldTypeInteractor, record, paymentCardDataHelper,
        interFieldInteractor
    )

    /**
     * True only when every built field and the custom-field adapter allow saving. With no built
     * fields, the result depends on the custom-field adapter alone.
     */
    fun canSave(): Boolean {
        val fieldsCanSave = fieldList.all { it.canSave() }
        return fieldsCanSave && customFieldAdapter.canSave()
    }

    /**
     * Entry point for a record that has no type yet. If neither the initial template nor the
     * sorted starting template exists, control passes to the record-edit fragment when an edit
     * view model is present. Otherwise a fresh TypedRecord for the template is created first,
     * because the title and notes views built next cast typedRecord to non-null.
     */
    fun buildStartingTemplateFields() {
        setStartingRecordTemplate()
        currentTemplate.let {
            if (it == null) {
                editViewModel?.launchRecordEditFragment()
            } else {
                typedRecord = getTypedRecord(currentTemplate)
                buildRecordFieldsFromTemplate(currentTemplate)
                changeChooseRecordTypesLabel(template = currentTemplate)
            }
        }
    }

    /**
     * The initial template wins whenever it resolves to non-null; the sorted starting template is
     * used only when it is absent.
     */
    private fun setStartingRecordTemplate() {
        currentTemplate = this@RecordTypeFieldsAdapter.initialRecordTemplate
            ?: sortedRecordTemplates.getStartingRecordTemplate()
    }

    /**
     * Entry point for an existing typed record. The record is pruned before any branch runs, so
     * every branch works from the pruned record. A non-blank type with no known template is
     * rebuilt from its own data and labelled with the raw type string. A standard template is
     * built from the template. Anything else is treated as a custom template.
     */
    fun buildFields(typedRecord: TypedRecord) {
        this.typedRecord = typedRecord
        currentTemplate = recordTypeTemplateUtil.getRecordTemplate(typedRecord.type)

        recordTypeFieldUtils.pruneExcludedFieldsFromRecord(typedRecord)

        if (currentTemplate == null && typedRecord.type.isNotBlank()) {
            buildRecordFieldsFromData(typedRecord)
            changeChooseRecordTypesLabel(templateString = typedRecord.type)
        } else if (recordTypeTemplateUtil.isStandardTemplate(currentTemplate)) {
            buildRecordFieldsFromTemplate(currentTemplate)
            changeChooseRecordTypesLabel(template = currentTemplate)
        } else {
            // Used only for the chooser label. It carries the CustomTemplate id and icon, label 0
            // with the template's typeName as customLabel, and the template's fields, or none when
            // the template is null.
            val enforcedTemplate = EnforcedRecordTemplate(
                RecordTypes.StandardTemplates.CustomTemplate.id,
                label = 0,
                customLabel = currentTemplate?.typeName,
                icon = RecordTypes.StandardTemplates.CustomTemplate.icon,
                RecordTypes.StandardTemplates.CustomTemplate,
                fields = currentTemplate?.fields ?: emptyList()
            )

            // A null template, which is reached when the record type is blank, builds nothing here
            // because buildRecordFieldsFromTemplate ignores null.
            buildRecordFieldsFromTemplate(currentTemplate)
            changeChooseRecordTypesLabel(enforcedRecordTemplate = enforcedTemplate)
        }
    }

    /**
     * Creates an empty typed record for the current record uid, which must be non-null. Without a
     * logged-in local user the owner id is -1, and without a template the type is an empty string.
     */
    private fun getTypedRecord(template: RecordTemplate?): TypedRecord {
        return TypedRecord(
            record.uid!!,
            getCurrentUserId() ?: -1,
            type = template?.typeName ?: ""
        )
    }

    /**
     * Only the full edit binding has these controls. The hasOnClickListeners checks keep repeated
     * calls from replacing listeners, so the first listener installed stays. The record-type sheet
     * reads the chooser's selected text at click time through the lambda.
     */
    fun setListeners() {
        if (binding is FragmentTypedRecordBinding) {
            if (!binding.chooseRecordTypeControl.hasOnClickListeners()) {
                binding.chooseRecordTypeControl.setOnClickListener(
                    setupRecordTypeBottomSheet {
                        binding.chooseRecordTypeControl.getSelectedItemText()
                    }
                )
            }
            if (!binding.customFieldControl.hasOnClickListeners()) {
                binding.customFieldControl.setOnClickListener {
                    displayCustomFieldBottomSheet()
                }
            }
        }
    }

    fun getCurrentTemplate(): RecordTemplate? {
        return currentTemplate
    }

    /**
     * Only replaces the reference; no views are rebuilt here.
     */
    fun setTypedRecord(typedRecord: TypedRecord) {
        this.typedRecord = typedRecord
    }

    fun getTypedRecord(): TypedRecord? {
        return typedRecord
    }

    fun getCustomFieldData(): List<RecordTypeCustomFieldAdapter.CustomFieldItem> {
        return customFieldAdapter.customFieldData
    }

    /**
     * Collects only data held by the adapters, without the typed record's own fields. The
     * arguments to TypedRecordFieldData go in the order phone, address, custom, payment. TOTP
     * custom data is appended after the regular custom items.
     */
    fun getTypedRecordDataFromAdapters(): TypedRecordFieldData {
        val phoneDataList = getPhoneRecordDataFromAdapter()
        val paymentDataList = getPaymentsRecordDataFromAdapter()
        val addressDataList = getAddressRecordDataFromAdapter()

        val tempList = customFieldAdapter.customFieldData.map { it.jsonData }
        val customFieldDataList = tempList + customFieldAdapter.totpCustomFieldData

        return TypedRecordFieldData(
            phoneDataList,
            addressDataList,
            customFieldDataList,
            paymentDataList
        )
    }

    /**
     * Differs from getTypedRecordDataFromAdapters by also keeping those existing typed-record
     * fields that are non-link data or OTP data. Other existing fields are dropped, and the
     * current card and address links come from the payment and address adapters instead.
     */
    fun getAllTypedRecordData(): TypedRecordDataSnapshot {
        val existingLinkingFields = typedRecord?.fields?.filter {
            recordTypeLinkUtil.isNonLinkData(it) || recordTypeContains.isOtpData(it)
        } ?: emptyList()

        val phoneDataList = getPhoneRecordDataFromAdapter()
        val paymentDataList = getPaymentsRecordDataFromAdapter()
        val addressDataList = getAddressRecordDataFromAdapter()

        val tempList = customFieldAdapter.customFieldData.map { it.jsonData }
        val customFieldDataList = tempList + customFieldAdapter.totpCustomFieldData

        return TypedRecordDataSnapshot(
            existingLinkingFields,
            phoneDataList,
            paymentDataList,
            addressDataList,
            customFieldDataList
        )
    }

    /**
     * Produces one AddressRef field listing the uids of the address records shown in the adapter.
     * For example, two linked addresses give a single field with both uids, and with none linked
     * the field holds an empty list. Only custom templates carry the adapter's grouping label;
     * standard templates pass null. Returns an empty list when the adapter was never created.
     */
    private fun getAddressRecordDataFromAdapter(): List<FieldTypeJsonData> {
        if (!::addressAdapter.isInitialized) return emptyList()
        val joinedList = addressAdapter.addressRecords.map { it.uid }
        val addressRefField = DataStringType(
            FieldTypes.Types.AddressRef.typeName, joinedList.toMutableList(),
            if (isCustomTemplate()) {
                addressAdapter.getAddressGroupingLabel()
            } else {
                null
            }
        )

        return listOf(addressRefField)
    }

    /**
     * Same shape as the address version, but for CardRef: one field with all shown payment-card
     * uids. It carries the grouping label only for custom templates and returns an empty list if
     * the adapter was never created.
     */
    private fun getPaymentsRecordDataFromAdapter(): List<FieldTypeJsonData> {
        if (!::paymentAdapter.isInitialized) return emptyList()
        val joinedList = paymentAdapter.paymentRecords.map { it.uid }
        val paymentRefField = DataStringType(
            FieldTypes.Types.CardRef.typeName, joinedList.toMutableList(),
            if (isCustomTemplate()) {
                paymentAdapter.getPaymentGroupingLabel()
            } else {
                null
            }
        )

        return listOf(paymentRefField)
    }

    /**
     * Phone entries come straight from the phone adapter. The list is empty if that adapter was
     * never created.
     */
    private fun getPhoneRecordDataFromAdapter(): List<FieldTypeJsonData> {
        if (!::phoneAdapter.isInitialized) return emptyList()
        return phoneAdapter.getPhonesData().toList()
    }

    /**
     * A record without fields is left as is. Nothing is cleared, so views from an earlier build
     * stay on screen. Otherwise the order matches the template path: clear, configure the
     * sub-adapters, add title and notes, then add the explicit fields mapped from the record's own
     * data.
     */
    private fun buildRecordFieldsFromData(typedRecord: TypedRecord) {
        if (typedRecord.fields.isNotEmpty()) {
            clearAllFields()
            configureAdaptersFromData(typedRecord)
            buildImplicitFields()
            buildExplicitFields(recordTypeFieldUtils.getFieldDataMapFromData(typedRecord.fields))
        }
    }

    /**
     * Order matters. Views and adapters are cleared first, and the sub-adapters are set up before
     * title and notes, so those two views come first in their layouts; explicit fields come last.
     * Template fields are pruned using the new-record flag (false without an edit view model) and
     * then paired with matching data from the current typed record.
     */
    private fun buildRecordFieldsFromTemplate(template: RecordTemplate?) {
        template?.let {
            clearAllFields()
            configureAdaptersFromTemplate(template)
            buildImplicitFields()

            val validFields =
                recordTypeTemplateUtil.pruneExcludedTemplateFields(
                    template,
                    editViewModel?.isNewRecord() ?: false
                )
            buildExplicitFields(
                recordTypeTemplateUtil.getFieldDataMapFromTemplate(
                    validFields,
                    typedRecord?.fields
                )
            )
        }
    }

    /**
     * Updates the record-type chooser label. It prefers the enforced template, then the plain
     * template, then a non-blank type string; with nothing usable the label is left unchanged. The
     * preview binding is skipped, and every other binding is cast to the full edit binding.
     */
    private fun changeChooseRecordTypesLabel(
        template: RecordTemplate? = null,
        enforcedRecordTemplate: EnforcedRecordTemplate? = null,
        templateString: String? = null
    ) {
        if (binding !is RecordtypePreviewViewBinding) {
            if (enforcedRecordTemplate != null) {
                (binding as FragmentTypedRecordBinding).chooseRecordTypeControl.setRecordType(
                    enforcedRecordTemplate
                )
            } else if (template != null) {
                (binding as FragmentTypedRecordBinding).chooseRecordTypeControl.setRecordType(
                    template
                )
            } else if (!templateString.isNullOrBlank()) {
                (binding as FragmentTypedRecordBinding).chooseRecordTypeControl.setRecordTypeString(
                    templateString
                )
            }
        }
    }

    /**
     * If the current record already holds values, all collected data, in snapshot order, is handed
     * to changeRecordTypeHelper with the new template, and the result becomes the record.
     * Otherwise a fresh empty record is created from currentTemplate. Callers set currentTemplate
     * to the new template before calling, so the new type name is used.
     */
    private fun convertRecordType(template: RecordTemplate): TypedRecord {
        return if (typedRecord?.hasValues() == true) {
            val allTypedRecordData = getAllTypedRecordData()
            val oldData = allTypedRecordData.run {
                fieldData + phoneData + paymentData + addressData + customFieldData
            }

            typedRecord?.let {
                changeRecordTypeHelper.changeRecord(
                    it,
                    oldData.toMutableList(),
                    template
                )
            } as TypedRecord
        } else {
            getTypedRecord(currentTemplate)
        }
    }

    /**
     * The sort order is fetched once, when the listener is created. The sheet items are rebuilt on
     * every click, so they reflect the record's title at that moment.
     */
    private fun setupRecordTypeBottomSheet(selectedTextFunc: () -> String?): View.OnClickListener {
        val allTemplatesToDisplay = sortedRecordTemplates.getRecordTypesSortOrder()

        fun buildRecordTypeItems(templates: List<EnforcedRecordTemplate>): List<SimpleBottomSheetItem> {
            // When the current record has a non-blank title, the General template is left out of
            // the list.
            val recordHasTitle = record.typedRecord?.title?.isNotBlank() ?: false
            return templates.mapNotNull { recordTemplate ->

                if (recordHasTitle && recordTemplate.isGeneralRecord()) {
                    null
                } else {
                    val onClickListener = object : View.OnClickListener {

                        override fun onClick(v: View?) {
                            // Choosing General does not change the template here. It asks for
                            // confirmation and then hands over to the record-edit fragment.
                            if (recordTemplate.isGeneralRecord()) {
                                displayV2RecordWarning {
                                    editViewModel?.launchRecordEditFragment()
                                }
                            } else {
                                // If no enforced template can be built, the click returns without
                                // touching the current template or the fields.
                                val enforcedRecordTemplate =
                                    recordTypeBuilder.getEnforcedRecordTemplate(recordTemplate)
                                        ?: return

                                // Set before converting, because the empty-record path of
                                // convertRecordType reads currentTemplate.
                                currentTemplate = enforcedRecordTemplate
                                // Carry the entered data over to the new record type before rebuilding the fields.
                                typedRecord = convertRecordType(enforcedRecordTemplate)
                                // The conversion above has to finish before this rebuild, since
                                // the rebuild clears the sub-adapters whose contents
                                // getAllTypedRecordData reads.
                                buildRecordFieldsFromTemplate(enforcedRecordTemplate)
                                // Both templates are passed. The tapped list item, given as the
                                // enforced template, takes precedence for the label.
                                changeChooseRecordTypesLabel(
                                    template = enforcedRecordTemplate,
                                    enforcedRecordTemplate = recordTemplate
                                )
                            }
                        }
                    }

                    // The item title is the template's custom label when it is non-blank, and
                    // otherwise its label resource string.
                    SimpleBottomSheetItem(
                        recordTemplate.customLabel?.takeIf { it.isNotBlank() }
                            ?: activity.getString(recordTemplate.label),
                        recordTemplate.icon,
                        clickListener = onClickListener
                    )
                }
            }
        }

        // Splits the templates at MaxItemsToShowInInitialRecordTypeBottomSheet. With 10 templates,
        // the first 6 go in the main list and 4 into the more list. With 4 templates, all 4 go in
        // the main list, and subList(4, 4) leaves the more list empty, so addMoreItems is skipped.
        return View.OnClickListener { view ->
            val initialTemplateSet = allTemplatesToDisplay.take(
                MaxItemsToShowInInitialRecordTypeBottomSheet.coerceAtMost(allTemplatesToDisplay.size)
            )
            val moreTemplateSet = allTemplatesToDisplay.subList(
                MaxItemsToShowInInitialRecordTypeBottomSheet.coerceAtMost(allTemplatesToDisplay.size),
                allTemplatesToDisplay.size
            )

            val initialSheetItems = buildRecordTypeItems(initialTemplateSet)
            val moreSheetItems = buildRecordTypeItems(moreTemplateSet)
            val selectedText = selectedTextFunc()

            // The selected entry is searched across both lists. Each item's title, or its title
            // resource text when the title is null, is compared with the chooser's current text;
            // with no match, null is passed.
            val bottomSheetFragment = SimpleBottomSheetDialogFragment()
                .setDisplayType(DisplayType.LIST)
                .setTitle(activity.getString(R.string.record_type))
                .addItems(initialSheetItems)
                .selectedItem(
                    initialSheetItems.plus(moreSheetItems).find {
                        (it.title ?: view.resources.getString(it.titleRes)) == selectedText
                    }
                )
            if (moreSheetItems.isNotEmpty()) {
                bottomSheetFragment.addMoreItems(moreSheetItems)
            }
            bottomSheetFragment.show(
                activity.supportFragmentManager,
                SimpleBottomSheetDialogFragment.TAG
            )
        }
    }

    /**
     * General is recognised by its id matching StandardTemplates.General.
     */
    private fun EnforcedRecordTemplate.isGeneralRecord(): Boolean {
        return this.id == StandardTemplates.General.id
    }

    /**
     * Confirmation dialog shown before switching to a General record. The event receiver overrides
     * only the positive-button event, which runs the callback.
     */
    private fun displayV2RecordWarning(onPositiveButtonClick: () -> Unit) {
        val dialog = KeeperDialogFragment.Builder()
            .title(activity.getString(R.string.Important))
            .message(activity.getString(R.string.rt_general_popup_text))
            .positiveButtonText(activity.getString(R.string.Backup1_Proceed))
            .negativeButtonText(activity.getString(R.string.fastfill_popup_cancel))
            .setEventReceiver(createV2RecordWarningClickReceiver(onPositiveButtonClick))
            .build()
        dialog.show(activity.supportFragmentManager, "display_v2_creation_warning")
    }

    /**
     * Wraps the callback in a SimpleDialogEventReceiver and passes a Handler bound to the main
     * looper along with it.
     */
    private fun createV2RecordWarningClickReceiver(onPositiveButtonClick: () -> Unit): KeeperDialogEventReceiver {
        return KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    onPositiveButtonClick()
                }
            }
        )
    }

    /**
     * The helper receives function references for creating and linking addresses and payment
     * cards, the filters that exclude already linked records, and a field-type filter computed now
     * from the current template and custom fields.
     */
    private fun displayCustomFieldBottomSheet() {
        RecordTypeCustomFieldBottomSheetHelper(
            activity, recordTypeFieldUtils, customFieldAdapter,
            ::createNewAddress,
            ::linkAddressToRecord,
            ::createAddressBottomSheetFilter,
            ::createNewPaymentCard,
            ::linkPaymentCardToRecord,
            ::createPaymentCardBottomSheetFilter,
            allowedFieldTypesFilter(),
            parentFragmentManager
        ).displayCustomFieldBottomSheet()
    }

    /**
     * The returned predicate uses values captured now, so custom fields added later only count the
     * next time the sheet opens. Address templates cannot add a CardRef field, and payment-card
     * templates cannot add an AddressRef field. Login and Password are offered only when no
     * template or custom field already has that field id; for example, any field with the Password
     * id hides Password. All other types are allowed.
     */
    private fun allowedFieldTypesFilter(): (String) -> Boolean {
        val templateId = currentTemplate?.typeName ?: ""
        val customFieldsKeeperFields = customFieldAdapter.customFieldData.map {
            it.baseField
        }
        val templateKeeperFields = currentTemplate?.fields ?: emptyList()
        val allFieldsIncludingCustom = customFieldsKeeperFields.plus(templateKeeperFields)

        val hasPassword = allFieldsIncludingCustom.any {
            it.fieldId == FieldTypes.FieldIds.Password.fieldId
        }
        val hasLogin = allFieldsIncludingCustom.any {
            it.fieldId == FieldTypes.FieldIds.Login.fieldId
        }
        return { fieldTypeName ->
            when {
                isAddressTemplateId(templateId) && fieldTypeName == FieldTypes.Types.CardRef.typeName -> {
                    false
                }
                isPaymentCardTemplateId(templateId) && fieldTypeName == FieldTypes.Types.AddressRef.typeName -> {
                    false
                }
                fieldTypeName == FieldTypes.Types.Login.typeName -> {
                    hasLogin.not()
                }
                fieldTypeName == FieldTypes.Types.Password.typeName -> {
                    hasPassword.not()
                }
                else -> true
            }
        }
    }

    private fun isAddressTemplateId(templateId: String): Boolean {
        return templateId == StandardTemplates.Address.id
    }

    private fun isPaymentCardTemplateId(templateId: String): Boolean {
        return templateId == StandardTemplates.PaymentCard.id
    }

    /**
     * Starts address creation. The created record is then linked the same way as one picked from
     * the list.
     */
    internal fun createNewAddress() {
        addressInteractor.createNewAddressClicked { addressTypedRecord ->
            linkAddressToRecord(addressTypedRecord)
        }
    }

    /**
     * Starts payment-card creation. The created record is then linked the same way as one picked
     * from the list.
     */
    internal fun createNewPaymentCard() {
        newPaymentCardInteractor.createNewPaymentCardClicked { paymentCardTypedRecord ->
            linkPaymentCardToRecord(paymentCardTypedRecord)
        }
    }

    /**
     * Excludes every card already linked through either the payment adapter or the custom-field
     * adapter, so the picker offers only unlinked cards.
     */
    internal fun createPaymentCardBottomSheetFilter(): (TypedRecord) -> Boolean {
        val addedCards = paymentCardUidsAddedViaPaymentAdapter() +
            paymentCardUidsAddedViaCustomAdapter()
        return { paymentCardRecord -> !addedCards.contains(paymentCardRecord.uid) }
    }

    private fun paymentCardUidsAddedViaPaymentAdapter(): Set<String> {
        if (!::paymentAdapter.isInitialized) return emptySet()
        return paymentAdapter.paymentRecords.map { it.uid }.toSet()
    }

    private fun paymentCardUidsAddedViaCustomAdapter(): Set<String> {
        return customFieldAdapter.paymentCardUidsAddedViaCustomAdapter()
    }

    /**
     * Calls ensureAddressAdapterIsInitialized first, which also makes the address layout visible.
     * The resulting predicate excludes addresses already linked through the address adapter or the
     * custom-field adapter.
     */
    internal fun createAddressBottomSheetFilter(): (TypedRecord) -> Boolean {
        ensureAddressAdapterIsInitialized()
        val addressAdapterUids = if (!::addressAdapter.isInitialized) {
            emptySet<String>()
        } else {
            addressAdapter.addressRecords.map { it.uid }.toSet()
        }
        val addressUids = addressAdapterUids + customFieldAdapter.addressUidsAddedViaCustomAdapter()
        return { addressRecord -> !addressUids.contains(addressRecord.uid) }
    }

    /**
     * Creates the payment adapter with the known CardRef field when no earlier build set it up.
     */
    private fun ensurePaymentAdapterIsInitialized() {
        if (!::paymentAdapter.isInitialized) {
            val cardRefField = recordTypeFieldUtils.getKnownField(KnownFields.CardRef)
            initializePaymentAdapter(cardRefField)
        }
    }

    /**
     * The link is stored as a new PaymentRef custom field holding only this card's uid, not as an
     * entry in the payment adapter. The payment adapter is still created first.
     */
    internal fun linkPaymentCardToRecord(paymentCardTypedRecord: TypedRecord) {
        ensurePaymentAdapterIsInitialized()
        val cardRefField = recordTypeFieldUtils.getKnownField(KnownFields.CardRef)
        val cardRefData = DataStringType(cardRefField.fieldId, mutableListOf(paymentCardTypedRecord.uid))
        customFieldAdapter.addCustomField(
            UserStandardCustomField.PaymentRef,
            cardRefField,
            cardRefData
        )
    }

    /**
     * Creates the address adapter with the known AddressRef field when no earlier build set it up.
     */
    private fun ensureAddressAdapterIsInitialized() {
        if (!::addressAdapter.isInitialized) {
            val addressRefField = recordTypeFieldUtils.getKnownField(KnownFields.AddressRef)
            initializeAddressAdapter(addressRefField)
        }
    }

    /**
     * Linking adds an AddressRef custom field holding only this address uid, after making sure the
     * address adapter exists.
     */
    internal fun linkAddressToRecord(addressTypedRecord: TypedRecord) {
        ensureAddressAdapterIsInitialized()
        val addressRefField = recordTypeFieldUtils.getKnownField(KnownFields.AddressRef)

        val addressRefData = DataStringType(
            FieldTypes.Types.AddressRef.typeName,
            mutableListOf(addressTypedRecord.uid)
        )
        customFieldAdapter.addCustomField(
            UserStandardCustomField.AddressRef,
            addressRefField,
            addressRefData
        )
    }

    /**
     * Data path. The custom-field adapter is always set up, but the payment, address and phone
     * adapters only when the record holds such data. Unlike the template path, layouts for missing
     * kinds are not hidden here.
     */
    private fun configureAdaptersFromData(typedRecord: TypedRecord) {
        val isTypedFragment = binding is FragmentTypedRecordBinding
        setupCustomFieldAdapter(isTypedFragment)

        val hasOtp = recordTypeContains.hasTwoFactorCodeData(typedRecord)
        updateTwoFactorCodeVisibility(hasOtp)
        if (recordTypeContains.hasPaymentLinks(typedRecord.fields)) {
            val paymentDataField =
                recordTypeFieldUtils.getKnownField(KnownFields.CardRef)
            setupPaymentAdapter(paymentDataField, isTypedFragment)
        }
        if (recordTypeContains.hasAddressLinks(typedRecord.fields)) {
            val addressDataField =
                recordTypeFieldUtils.getKnownField(KnownFields.AddressRef)
            setupAddressAdapter(addressDataField, isTypedFragment)
        }
        if (recordTypeContains.hasPhone(typedRecord.fields)) {
            val phoneField =
                recordTypeFieldUtils.getKnownField(KnownFields.Phone)
            setupPhoneAdapter(phoneField, isTypedFragment)
        }
    }

    /**
     * Template path. Payment, address and phone are each set up from the first template field of
     * their type, and a template without that type hides the matching layout. The two-factor code
     * is shown if either the template or the record's built typed record has one.
     */
    private fun configureAdaptersFromTemplate(recordTemplate: RecordTemplate) {
        val isTypedFragment = binding is FragmentTypedRecordBinding
        setupCustomFieldAdapter(isTypedFragment)

        val hasTwoFactorCodeFromTemplate = recordTypeContains.hasTwoFactorCodeTemplate(recordTemplate)
        val hasTwoFactorCodeFromBuiltRecord = recordTypeContains.hasTwoFactorCodeField(record.typedRecord)
        updateTwoFactorCodeVisibility(hasTwoFactorCodeFromTemplate || hasTwoFactorCodeFromBuiltRecord)
        setupPaymentAdapter(
            recordTemplate.fields.firstOrNull { it.fieldType == FieldTypes.Types.CardRef },
            isTypedFragment
        )
        setupAddressAdapter(
            recordTemplate.fields.firstOrNull { it.fieldType == FieldTypes.Types.AddressRef },
            isTypedFragment
        )
        setupPhoneAdapter(
            recordTemplate.fields.firstOrNull { it.fieldType == FieldTypes.Types.Phone },
            isTypedFragment
        )
    }

    /**
     * The adapter is attached to the recycler view only once; later builds clear it instead. The
     * preview binding also makes its custom-field views visible. Custom items are then filled from
     * the current typed record, or left empty when there is none.
     */
    private fun setupCustomFieldAdapter(isTypedFragment: Boolean) {
        if (isTypedFragment) {
            binding as FragmentTypedRecordBinding
            if (binding.customFieldRecyclerView.adapter == null) {
                binding.customFieldRecyclerView.adapter = customFieldAdapter
            } else {
                customFieldAdapter.clear()
            }
        } else {
            binding as RecordtypePreviewViewBinding
            if (binding.customFieldRecyclerView.adapter == null) {
                binding.customFieldRecyclerView.adapter = customFieldAdapter
                binding.customFieldRecyclerView.visibility = View.VISIBLE
                binding.customFieldLayout.visibility = View.VISIBLE
            } else {
                customFieldAdapter.clear()
                binding.customFieldRecyclerView.visibility = View.VISIBLE
                binding.customFieldLayout.visibility = View.VISIBLE
            }
        }
        customFieldAdapter.fillCustomFields(typedRecord?.custom ?: emptyList())
    }

    /**
     * Two-factor code visibility is handled entirely by the field type interactor.
     */
    private fun updateTwoFactorCodeVisibility(hasOtp: Boolean) {
        fieldTypeInteractor.updateTwoFactorCodeVisibility(hasOtp)
    }

    /**
     * A non-null field creates or resets the payment adapter and then fills it. A null field hides
     * the payment layout in whichever binding is active.
     */
    private fun setupPaymentAdapter(paymentField: BaseField?, isTypedFragment: Boolean) {
        if (paymentField != null) {
            initializePaymentAdapter(paymentField)
            paymentAdapter.fillPaymentData()
        } else if (isTypedFragment) {
            (binding as FragmentTypedRecordBinding).paymentLayout.visibility = View.GONE
        } else {
            (binding as RecordtypePreviewViewBinding).paymentLayout.visibility = View.GONE
        }
    }

    /**
     * Same pattern as the payment setup, applied to the address adapter and layout.
     */
    private fun setupAddressAdapter(addressField: BaseField?, isTypedFragment: Boolean) {
        if (addressField != null) {
            initializeAddressAdapter(addressField)
            addressAdapter.fillAddressData()
        } else if (isTypedFragment) {
            (binding as FragmentTypedRecordBinding).addressLayout.visibility = View.GONE
        } else {
            (binding as RecordtypePreviewViewBinding).addressLayout.visibility = View.GONE
        }
    }

    /**
     * The phone adapter is filled with the typed record's phone-id fields that are DataMultiple
     * values; other data under the phone id is dropped. Nothing is filled when typedRecord is
     * null. The title flag comes from record.typedRecord, not from the typedRecord property.
     */
    private fun setupPhoneAdapter(phoneBaseField: BaseField?, isTypedFragment: Boolean) {
        if (phoneBaseField != null) {
            initializePhoneAdapter(phoneBaseField)

            val recordHasTitle = record.typedRecord?.title?.isNotBlank() ?: false

            typedRecord?.fields?.filter {
                it.type == KnownFields.Phone.id
            }?.let { phoneAdapter.fillPhone(it.filterIsInstance<DataMultiple>(), recordHasTitle) }
        } else if (isTypedFragment) {
            (binding as FragmentTypedRecordBinding).phoneLayout.visibility = View.GONE
        } else {
            (binding as RecordtypePreviewViewBinding).phoneLayout.visibility = View.GONE
        }
    }

    /**
     * The adapter is built once, so a later call with a different field does not replace it. The
     * lambdas read typedRecord and the current template only when invoked. The add-card action
     * stays visible while the number of linked cards is below the template's linkable count. For
     * example, a count of 2 with 1 linked shows it, and with no template it is hidden.
     */
    private fun initializePaymentAdapter(paymentField: BaseField) {
        val isTypedFragment = binding is FragmentTypedRecordBinding
        if (!::paymentAdapter.isInitialized) {
            val uidListFunc = {
                typedRecord?.getPaymentRecordUids()
            }
            val callToActionVisibleFunc = { addedPaymentCardRecords: List<TypedRecord> ->
                getCurrentTemplate()?.let {
                    addedPaymentCardRecords.size < it.getLinkablePaymentCardCount()
                } ?: false
            }
            val adapterBinding = if (isTypedFragment) {
                binding as FragmentTypedRecordBinding
            } else {
                binding as RecordtypePreviewViewBinding
            }
            paymentAdapter = RecordTypePaymentAdapter(
                activity,
                lifecycleScope,
                uidListFunc,
                callToActionVisibleFunc,
                viewLifecycleOwner,
                adapterBinding,
                viewState,
                paymentCardDataHelper,
                newPaymentCardInteractor,
                fieldTypeInteractor,
                paymentField,
                parentFragmentManager,
                resourceProvider
            )
        }
        // Each recycler view gets the adapter attached once. The add-payment listener is set only
        // on that first attach, and only in the full edit binding. Later calls clear the adapter
        // and make the layout visible again.
        if (isTypedFragment) {
            binding as FragmentTypedRecordBinding
            binding.paymentLayout.visibility = View.VISIBLE
            if (binding.paymentRecyclerView.adapter == null) {
                binding.paymentRecyclerView.adapter = paymentAdapter
                paymentAdapter.setAddPaymentListener()
            } else {
                paymentAdapter.clear()
            }
        } else {
            binding as RecordtypePreviewViewBinding
            binding.paymentLayout.visibility = View.VISIBLE
            if (binding.paymentRecyclerView.adapter == null) {
                binding.paymentRecyclerView.adapter = paymentAdapter
            } else {
                paymentAdapter.clear()
            }
        }
    }

    /**
     * Built once with lambdas, so the phone adapter sees the current template and record whenever
     * it asks.
     */
    private fun initializePhoneAdapter(phoneBaseField: BaseField) {
        val isTypedFragment = binding is FragmentTypedRecordBinding
        if (!::phoneAdapter.isInitialized) {
            val adapterBinding = if (isTypedFragment) {
                binding as FragmentTypedRecordBinding
            } else {
                binding as RecordtypePreviewViewBinding
            }
            phoneAdapter = RecordTypePhoneAdapter(
                viewLifecycleOwner,
                adapterBinding,
                viewState,
                { getCurrentTemplate() },
                { record },
                recordTypeFieldUtils,
                PhoneDataHelper(PhoneNumberFormatter()),
                fieldTypeInteractor,
                phoneBaseField
            )
        }
        if (isTypedFragment) {
            binding as FragmentTypedRecordBinding
            binding.phoneLayout.visibility = View.VISIBLE
            if (binding.phoneRecyclerView.adapter == null) {
                binding.phoneRecyclerView.adapter = phoneAdapter
            } else {
                phoneAdapter.clear()
            }
        } else {
            binding as RecordtypePreviewViewBinding
            binding.phoneLayout.visibility = View.VISIBLE
            if (binding.phoneRecyclerView.adapter == null) {
                binding.phoneRecyclerView.adapter = phoneAdapter
            } else {
                phoneAdapter.clear()
            }
        }
    }

    /**
     * Same structure as the payment adapter, using address uids and the template's linkable
     * address count.
     */
    private fun initializeAddressAdapter(addressField: BaseField) {
        val isTypedFragment = binding is FragmentTypedRecordBinding
        if (!::addressAdapter.isInitialized) {
            val uidListFunc = {
                typedRecord?.getAddressRecordUids()
            }
            val callToActionVisibleFunc = { addedAddressRecords: List<TypedRecord> ->
                getCurrentTemplate()?.let {
                    addedAddressRecords.size < it.getLinkableAddressCount()
                } ?: false
            }
            val adapterBinding = if (isTypedFragment) {
                binding as FragmentTypedRecordBinding
            } else {
                binding as RecordtypePreviewViewBinding
            }
            addressAdapter = RecordTypeAddressAdapter(
                activity,
                lifecycleScope,
                uidListFunc,
                callToActionVisibleFunc,
                viewLifecycleOwner,
                adapterBinding,
                viewState,
                AddressDataHelper.newInstance(),
                addressInteractor,
                addressField,
                parentFragmentManager,
                resourceProvider
            )
        }
        if (isTypedFragment) {
            binding as FragmentTypedRecordBinding
            binding.addressLayout.visibility = View.VISIBLE
            if (binding.addressRecyclerView.adapter == null) {
                binding.addressRecyclerView.adapter = addressAdapter
            } else {
                addressAdapter.clear()
            }
        } else {
            binding as RecordtypePreviewViewBinding
            binding.addressLayout.visibility = View.VISIBLE
            if (binding.addressRecyclerView.adapter == null) {
                binding.addressRecyclerView.adapter = addressAdapter
            } else {
                addressAdapter.clear()
            }
        }
        // Unlike the payment adapter, the add-address listener is set on every call, in both
        // bindings.
        addressAdapter.setAddAddressListener()
    }

    /**
     * Removes all field and notes views, empties the field list and clears each sub-adapter that
     * exists. Adapters not yet created are skipped.
     */
    private fun clearAllFields() {
        if (binding is FragmentTypedRecordBinding) {
            binding.fieldsLayout.removeAllViews()
            binding.addNotesLayout.removeAllViews()
        } else if (binding is RecordtypePreviewViewBinding) {
            binding.fieldsLayout.removeAllViews()
            binding.addNotesLayout.removeAllViews()
        }
        fieldList.clear()
        customFieldAdapter.clear()
        if (::addressAdapter.isInitialized) {
            addressAdapter.clear()
        }
        if (::paymentAdapter.isInitialized) {
            paymentAdapter.clear()
        }
        if (::phoneAdapter.isInitialized) {
            phoneAdapter.clear()
        }
    }

    /**
     * Pairs for which the creator returns no view type are skipped. Ownership is set on each view
     * after setFieldSettings.
     */
    private fun buildExplicitFields(fieldDataMap: List<Pair<BaseField, FieldTypeJsonData>>) {
        fieldDataMap.forEach { fieldDataMapPair ->
            val baseField = fieldDataMapPair.first
            val fieldData = fieldDataMapPair.second
            val fieldType = recordTypeFieldCreator.getField(baseField, activity)
            if (fieldType != null) {
                setFieldSettings(baseField, fieldType, fieldData)
                fieldType.isRecordOwner = isRecordOwner
            }
        }
    }

    /**
     * Title and notes are created on every build, regardless of template. They go into the fields
     * layout and the notes layout respectively.
     */
    private fun buildImplicitFields() {
        val titleField = createTitleField()
        val noteField = createNotesField()
        setFieldListeners(titleField)
        setFieldListeners(noteField)
        fieldList.add(titleField)
        fieldList.add(noteField)

        if (binding is FragmentTypedRecordBinding) {
            binding.fieldsLayout.addView(titleField)
            binding.addNotesLayout.addView(noteField)
        } else if (binding is RecordtypePreviewViewBinding) {
            binding.fieldsLayout.addView(titleField)
            binding.addNotesLayout.addView(noteField)
        }
    }

    /**
     * Casts typedRecord to non-null, so it throws if no typed record has been set. Any stored
     * suggestions are applied right away.
     */
    private fun createTitleField(): TitleFieldType {
        return TitleFieldType(activity).apply {
            layoutParams = standardLayout
            setDataBinding(typedRecord as TypedRecord)
            setViewState(viewState, viewLifecycleOwner)
            updateWithSuggestions(this)
        }
    }

    /**
     * The notes view is masked when the maskNotes enforcement is on.
     */
    private fun createNotesField(): NotesFieldType {
        return NotesFieldType(activity).apply {
            layoutParams = standardLayout
            setDataBinding(typedRecord as TypedRecord)
            setViewState(viewState, viewLifecycleOwner)
            setPrivacyScreen(EnforcementUtil.getBoolean(Enforcement.maskNotes))
        }
    }

    /**
     * isCustomTemplate is set first because the duplicate check below reads it. Data not yet in
     * the typed record is added to its fields. The view is then bound and configured, listed in
     * fieldList and added to the fields layout, and last receives any stored suggestions.
     */
    private fun setFieldSettings(
        field: BaseField,
        fieldType: BaseFieldType<*>,
        fieldData: FieldTypeJsonData
    ) {
        fieldType.isCustomTemplate = isCustomTemplate()
        if (isFieldDataNotInTypedRecord(fieldType.isCustomTemplate, fieldData)) {
            typedRecord?.fields?.add(fieldData)
        }
        // For data of the unknown element type, the view binds to element 1 of its DataMultiple
        // value. Such data must be a DataMultiple with at least two elements.
        if (fieldData.type != FieldTypes.Elements.UnknownType.key) {
            fieldType.setDataBinding(fieldData)
        } else {
            fieldType.setDataBinding((fieldData as DataMultiple).value[1])
        }
        fieldType.setField(field, record.title)
        fieldType.layoutParams = standardLayout
        setFieldListeners(fieldType)
        setViewPermission(fieldType)
        fieldType.setViewState(viewState, viewLifecycleOwner)
        recordTypeFieldCreator.setFieldAttributes(fieldType, fieldData.label, fieldData.type, record.title)
        fieldList.add(fieldType)

        if (binding is FragmentTypedRecordBinding) {
            binding.fieldsLayout.addView(fieldType)
        } else {
            (binding as RecordtypePreviewViewBinding).fieldsLayout.addView(fieldType)
        }

        updateWithSuggestions(fieldType)
    }

    /**
     * Does nothing until setSuggestions has stored a value.
     */
    private fun updateWithSuggestions(fieldType: BaseFieldType<*>) {
        suggestions?.let { suggestions ->
            fieldType.suggestionsFlow.value = suggestions
        }
    }

    /**
     * Every field gets read-only listeners, the shared inter-field interactor and its own
     * interaction listeners. Payment-card fields also get the scan interactor.
     */
    private fun setFieldListeners(fieldType: BaseFieldType<*>) {
        fieldType.setupReadOnlyListeners(fieldTypeInteractor)
        fieldType.interFieldInteractor = interFieldInteractor
        fieldType.setFieldInteractionListeners()
        if (fieldType is PaymentCardFieldType) {
            fieldType.scanPaymentCardClickInteractor = scanPaymentCardClickInteractor
        }
    }

    /**
     * A password field blocks viewing when the record's view-password permission is not granted.
     * The record must return a permission, or the !! throws.
     */
    private fun setViewPermission(fieldType: BaseFieldType<*>) {
        if (fieldType is PasswordFieldType) {
            val passwordFieldType = fieldType as PasswordFieldType
            passwordFieldType.viewPasswordPermissionDenied = record.getViewPasswordPermission()!!.granted().not()
        }
    }

    /**
     * Null when no local user is logged in; getTypedRecord then uses -1.
     */
    private fun getCurrentUserId() = loginStatus.localUser?.id

    /**
     * Empty suggestions are ignored, so earlier non-empty suggestions stay in place. The value is
     * stored before it is pushed, so fields built later also receive it.
     */
    fun setSuggestions(suggestions: Suggestions) {
        if (suggestions.isEmpty()) {
            return
        }

        this.suggestions = suggestions
        synchronized(lock) {
            fieldList.forEach { fieldType ->
                fieldType.suggestionsFlow.value = suggestions
            }
            customFieldAdapter.setSuggestions(suggestions)
        }
    }

    /**
     * A null template counts as custom. Otherwise the template is custom when its typeName matches
     * no StandardTemplates id.
     */
    private fun isCustomTemplate(): Boolean {
        return currentTemplate?.let { template ->
            StandardTemplates.values().none { standardTemplate -> standardTemplate.id == template.typeName }
        } ?: true
    }

    /**
     * Decides whether field data must be appended to the typed record. It returns true when the
     * data is missing from the record or there is no record at all. Data already present gives
     * false, except for custom templates: there it is added again while the template has more
     * fields of that id than the record has data of that type. For example, a template with 2 such
     * fields and a record with 1 gives true, while 2 and 2 gives false.
     */
    private fun isFieldDataNotInTypedRecord(
        isCustomRecord: Boolean,
        fieldData: FieldTypeJsonData
    ): Boolean {
        typedRecord?.let { currentRecord ->
            if (currentRecord.fields.contains(fieldData)) {
                if (isCustomRecord) {
                    val fieldTypeCountInRecord =
                        currentRecord.fields.count { it.type == fieldData.type }
                    val fieldTypeCountInTemplate =
                        currentTemplate?.fields?.count { it.fieldId == fieldData.type } ?: 0
                    return fieldTypeCountInTemplate > fieldTypeCountInRecord
                }
                return false
            }
        }
        return true
    }

    /**
     * Requires that the phone adapter was already created. Calling this before any phone setup
     * throws, because the lateinit property is still uninitialized.
     */
    fun addOnePhoneField() {
        phoneAdapter.addOnePhoneField()
    }

    companion object {
        /**
         * A single LayoutParams instance, full width and content height, assigned to every title,
         * notes and field view.
         */
        val standardLayout = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        /**
         * Number of record types listed before the rest move to the more section of the sheet.
         */
        private const val MaxItemsToShowInInitialRecordTypeBottomSheet = 6
    }
}
