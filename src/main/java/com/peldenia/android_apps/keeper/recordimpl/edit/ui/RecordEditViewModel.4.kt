package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.AutoSuggestLoader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordTypeEditOnboardingTooltipData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val stateCreator: RecordEditStateCreator,
    private val stateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val mayAddTotpUseCase: MayUserAddTotpUseCase,
    private val fileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val allowedPasswordGeneratorTypeLogic: AllowedPasswordGeneratorTypeLogic,
    private val savePostProcessor: TypedRecordEditSavePostProcessor,
    private val fileRecordRepository: FileRecordRepository,
    private val onboardingHelper: TypedRecordEditOnboardingHelper,
    private val fieldToggleMaskHelper: FieldToggleMaskHelper,
    private val otpUriParser: OtpUriParser,
    private val coroutineHelper: CoroutineHelper,
) : ViewModel() {

    private var isNewRecord: Boolean = false
    private var isDirty: Boolean = false
    private var isInitialized: Boolean = false
    private var isFinishing: Boolean = false
    private var hasChanges: Boolean = false

    private var loadJob: Job? = null
    private var saveJob: Job? = null

    /**
     * Parsed OTP results, keyed by the custom field id they were scanned for.
     */
    private val customFieldMap = HashMap<String, OtpUriParser.OtpUriParserResult>()
    /**
     * Data created with each added custom field, keyed by that field's id.
     */
    private var customFieldResults: MutableMap<String, Any> = mutableMapOf()
    private var fieldStateMap: Map<String, Any>? = null
    private var initialFieldStates: List<*>? = null

    private val autoSuggestLoader: AutoSuggestLoader
    private val combinedLiveData: MediatorLiveData<*>

    private var suggestions: Suggestions? = null

    private lateinit var editableRecord: Record
    private var originalRecord: Record? = null
    private var folderParams: FolderParams? = null
    private var recordTemplate: RecordTemplate? = null
    private var enforcedTemplates: List<EnforcedRecordTemplate> = emptyList()
    private lateinit var activeFieldStates: Set<String>

    /**
     * Field waiting for a scan or two-factor result; both result handlers clear it.
     */
    private var pendingFieldId: String? = null

    /**
     * editableRecord is lateinit; calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun getEditableRecord(): Record = editableRecord

    fun getOriginalRecord(): Record? = originalRecord

    fun getFolderParams(): FolderParams? = folderParams

    fun hasChanges(): Boolean = hasChanges

    fun getCombinedLiveData(): LiveData<*> = combinedLiveData

    // --- Handler Methods ---

    fun updatePhoneType(fieldState: PhoneTypeEditFieldState, phoneType: String) {
        // Like the other handlers, this does nothing until a screen state exists.
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withPhoneType(screenState, fieldState, phoneType))
    }

    fun onAddCustomFieldTooltip(data: RecordTypeEditOnboardingTooltipData.AddCustomField) {
        val screenState = getScreenState() ?: return
        setScreenState(screenState.copy(addCustomFieldTooltipState = data.tooltipState))
    }

    fun showFeatureRestrictedTotpDialog() {
        val screenState = getScreenState() ?: return
        setScreenState(
            screenState.copy(
                dialogState = InformationTypeDialogState(
                    getStringResource(R.string.featureRestricted),
                    getStringResource(R.string.restricted_totp),
                    getStringResource(R.string.OK),
                )
            )
        )
    }

    fun clearDialog() {
        val screenState = getScreenState() ?: return
        setScreenState(screenState.copy(scrollToListIndex = null))
    }

    fun onRecordTypeSelected(menuItemId: String) {
        // Templates with a uid are matched by it, the others by their id.
        val template = enforcedTemplates.firstOrNull {
            if (!it.uid.isNullOrBlank()) it.uid == menuItemId else it.id == menuItemId
        } ?: return
        applyEnforcedTemplate(template)
    }

    fun onScanPaymentCardResult(result: ScanPaymentCardResult) {
        // The pending id is cleared before the result is checked, so each result is applied at
        // most once, and a cancelled or failed scan still drops it.
        val fieldId = pendingFieldId ?: return
        pendingFieldId = null
        if (result is ScanPaymentCardResult.Success) {
            val screenState = getScreenState() ?: return
            setScreenState(
                stateUpdater.withScannedPaymentCard(fieldId, screenState, result, activeFieldStates.contains(fieldId))
            )
        }
    }

    fun addTotp(fieldState: TotpEditFieldState) {
        coroutineHelper.launch {
            // The spinner covers only the permission check and is cleared on both branches.
            setScreenShowFlag(true)
            val mayAdd = loadRecordState()
            if (!mayAdd) {
                // Family plan accounts get the family upsell dialog; all other accounts get the
                // unlimited one.
                val type = if (getAccountPlan().isFamilyPlan) {
                    PlgDialogType.TURN_ON_KEEPER_FAMILY_ADD_TWO_FACTOR_CODES
                } else {
                    PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ADD_TWO_FACTOR_CODES
                }
                dispatchViewEvent(
                    RecordEditViewEvent.DisplayPlgPaymentDialog(AppInitiatedPurchase.Id.NONE, 2, type)
                )
            } else {
                setRecordUid(fieldState.id.value)
                dispatchViewEvent(RecordEditViewEvent.AddTotpClicked)
            }
            setScreenShowFlag(false)
        }
    }

    fun addCustomField(fieldType: RecordTypes.UserStandardCustomField) {
        val screenState = getScreenState() ?: return

        // A null result means no field is added and the screen state is untouched.
        val stateResult = stateCreator.createCustomFieldState(
            fieldType, isNewRecord, editableRecord, isDirty, suggestions
        ) ?: return

        val field = stateResult.customFieldState
        // Data is keyed by field id; a second field with the same id replaces the earlier entry.
        customFieldResults[field.id.value] = stateResult.customFieldData

        setScreenState(stateUpdater.withCustomField(screenState, field))
    }

    fun filterAvailableCustomFields(fieldStates: List<*>, template: RecordTemplate?): List<RecordTypes.UserStandardCustomField> {
        // A null template yields an empty id here.
        val templateId = template?.templateId.orEmpty()

        val allowedTypes = mutableListOf<RecordTypes.UserStandardCustomField>()

        // The returned list keeps the declaration order of the entries.
        RecordTypes.UserStandardCustomField.entries.forEach { fieldType ->
            val allowed = when (fieldType) {
                // An address reference is offered on every template except a payment card, and a
                // payment reference on every template except an address.
                RecordTypes.UserStandardCustomField.AddressRef ->
                    templateId != RecordTypes.StandardTemplates.PaymentCard.id

                RecordTypes.UserStandardCustomField.PaymentRef ->
                    templateId != RecordTypes.StandardTemplates.Address.id

                // Login and Password are offered only while the form has no such field, so each
                // appears at most once.
                RecordTypes.UserStandardCustomField.Login ->
                    fieldStates.none { it is LoginEditFieldState }

                RecordTypes.UserStandardCustomField.Password ->
                    fieldStates.none { it is PasswordEditFieldState }

                else -> true
            }

            if (allowed) allowedTypes += fieldType
        }

        return allowedTypes
    }

    fun generatePasswordOptions(urlStrings: Collection<String>): PasswordGeneratorType.PasswordFieldOptions? {
        // Password and passphrase is the starting choice before the URL rules narrow it.
        val defaultType = PasswordGeneratorType.PasswordField(PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase)
        val determinedType = allowedPasswordGeneratorTypeLogic.determineAllowedTypeForUrls(defaultType, urlStrings)
        // Returns null when the allowed type is not a password field.
        return (determinedType as? PasswordGeneratorType.PasswordField)?.options
    }

    fun generateSecurityAnswer(fieldState: SecurityAnswerEditFieldState) {
        generateAnswer(
            fieldState.id.value,
            fieldState.answer,
            getFieldStateList(),
            PasswordGeneratorType.SecurityQAField,
        )
    }

    fun onSaveTooltipShown(data: RecordTypeEditOnboardingTooltipData.Save) {
        postViewEvent(RecordEditViewEvent.DisplaySaveOnboardingTooltip(data.tooltip))
    }

    fun onRecordFieldTooltipShown(data: RecordTypeEditOnboardingTooltipData.RecordField) {
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withFieldTooltip(screenState, data.fieldState, data.tooltipState))
    }

    fun onAddTwoFactorCodeResult(result: AddTwoFactorCodeResult) {
        // The pending id is cleared before the result is inspected, so a later result never
        // reaches this field again, even when this one fails.
        val fieldId = pendingFieldId ?: return
        pendingFieldId = null

        // Cancel ends silently, an error shows the parse error, and the three success cases all
        // carry an otpauth string to parse.
        val rawOtpUri = when (result) {
            AddTwoFactorCodeResult.Canceled -> null
            is AddTwoFactorCodeResult.Error -> {
                showQrParseError()
                null
            }

            is AddTwoFactorCodeResult.QrCodeScanned -> result.otp_authStr
            is AddTwoFactorCodeResult.QrCodeUploaded -> result.otp_authStr
            is AddTwoFactorCodeResult.SecretKeyEntered -> result.otp_authStr
        } ?: return

        val parseResult = otpUriParser.parseUriString(rawOtpUri)
        // A string that does not parse gets the same error as a failed scan, and the screen state
        // is left unchanged.
        if (parseResult !is OtpUriParser.OtpUriParserResult.Success) {
            showQrParseError()
            return
        }

        // The parsed result is stored only when a screen state exists, so the map never holds a
        // field the screen was not updated with.
        getScreenState()?.let {
            setScreenState(stateUpdater.withOtpUri(it, fieldId, parseResult))
            customFieldMap[fieldId] = parseResult
        }
    }

    fun onSuggestionSelected(suggestion: String) {
        // Without loaded suggestions a selection is ignored.
        val currentSuggestions = suggestions ?: return
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withSuggestion(screenState, suggestion, currentSuggestions))
    }

    fun showUploadPleaseWaitThrottled() {
        // The toast is passed a 5000 ms throttle window.
        throttleToast(5000L) { showUploadPleaseWait() }
    }

    fun onFilesAdded(filesAddData: FilesAddData) {
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withFileRecord(screenState, filesAddData.fileRecord, editableRecord.recordUid))
    }

    fun handleTypedFileUploadIntent(requestCode: Int, intent: Intent) {
        coroutineHelper.launch {
            // Without a logged-in local user nothing happens, and the spinner is never shown.
            val localUser = loginStatus.localUser ?: return@launch
            setScreenShowFlag(true)
            val mimeType = getFilesUploader().getDefaultMimeType(requestCode)
            val (uploadIntent, file) = getFilesUploader().resolveIntentAndFile(intent)
            val uploader = getFilesUploader()
            val result = uploader.initializeFileUpload(
                uploadIntent, file, mimeType, editableRecord.recordUid, localUser.userId
            )
            when (result) {
                is FilesUploader.InitializeFileUploadResult.FilesAddApiFailure -> onFileUploadFailure(result)
                FilesUploader.InitializeFileUploadResult.FailedToImportAnyFiles -> reloadRecord()
                is FilesUploader.InitializeFileUploadResult.FileUploadReady -> onFileUploadReady(result)
                is FilesUploader.InitializeFileUploadResult.AllFilesTooBigToUpload -> {
                    // The spinner is hidden before the oversized files are handed back, so it is
                    // not shown while they are handled.
                    setScreenShowFlag(false)
                    onFieldsCollected(result.files)
                }
            }
            // Every result path keeps the spinner up at least 250 ms after the upload step
            // returns, before it is hidden.
            delay(250L)
            setScreenShowFlag(false)
        }
    }

    fun addDefaultCustomField() {
        val screenState = getScreenState() ?: return
        // Suggestions may still be null here.
        val field = stateCreator.createRootFieldState(suggestions)
        setScreenState(stateUpdater.withCustomField(screenState, field))
    }

}
