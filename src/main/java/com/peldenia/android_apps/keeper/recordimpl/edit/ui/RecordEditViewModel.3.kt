package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.PasswordFieldTypeValidationHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val dataCache: DataCache,
    private val loginStatus: LoginStatus,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val filesUploader: FilesUploader,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val fileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val mayAddTotpUseCase: MayUserAddTotpUseCase,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan,
    private val workManager: WorkManager,
    private val userSettingsHelper: UserSettingsHelper,
    private val accountSummaryApi: AccountSummaryApi,
    private val fileUploadStateHelper: FileUploadStateHelper,
    private val enforcedTemplateProvider: EnforcedTemplateProvider,
    private val recordTypeBuilder: RecordTypeBuilder,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val passwordFieldTypeValidationHelper: PasswordFieldTypeValidationHelper,
    private val typedRecordRepository: TypedRecordRepository,
    private val sortedTemplates: SortedRecordTemplates,
    private val v2RecordSaver: V2RecordSaver,
    private val fieldDataConverter: FieldDataConverter,
    private val enforcementHelper: EnforcementHelper,
    private val requestFileStorageApi: RequestFileStorageApi,
    private val otpUriParser: OtpUriParser,
    private val singularApiUtil: SingularApiUtil,
    private val editFieldRevealAuditHelper: EditFieldRevealAuditHelper,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val coroutineHelper: CoroutineHelper,
    private val stateUpdater: RecordEditStateUpdater,
    private val handler: Handler = Handler(Looper.getMainLooper()),
) : ViewModel() {

    lateinit var editableRecord: Record
    var isNewRecord = false
    var recordTemplate: RecordTemplate? = null
    var templates: List<RecordTemplate>? = null
    var folderParams: FolderParams? = null
    var isScreenShown = false
    var isSaving = false
    var isDirty = false
    var isEditing = false
    var isInitialized = false
    var originalRecord: Record? = null
    var hasUnsavedChanges = false

    private val passwordGeneratorFieldIds = mutableSetOf<String>()
    private val changedFieldIds = mutableSetOf<String>()
    private val trackedItems = mutableSetOf<Any>()

    private var pendingFieldId: String? = null

    fun markUnsavedChanges() {
        hasUnsavedChanges = true
    }

    fun onGeneratePasswordClick(fieldState: PasswordEditFieldState) {
        val validUrls = getValidUrls()
        val passwordOptions =
            passwordFieldTypeValidationHelper.resolveFieldOptions(validUrls)
        if (passwordOptions == null) {
            showPasswordGenerationError()
        } else {
            val passwordGeneratorType = PasswordGeneratorType.PasswordField(
                PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase
            )

            showPasswordGeneratorOrConfirm(
                fieldState.id.value,
                fieldState.password,
                validUrls,
                passwordGeneratorType
            )
        }
    }

    fun updateEditing(editable: Boolean) {
        isEditing = editable
    }

    fun onPasswordGenerated(
        passwordGeneratorResult: PasswordGeneratorResult,
        triggeringFieldId: String
    ) {

        // Canceled is ignored, and an invalid password config shows the same error dialog as
        // unresolvable field options.
        when (passwordGeneratorResult) {
            PasswordGeneratorResult.Canceled -> Unit
            is PasswordGeneratorResult.PasswordResult -> {
                // Nothing is applied when there is no screen state yet.
                getScreenState()?.let { screenState ->

                    val parentQueue =
                        screenState.fieldStates.toMutableList()

                    var triggeringState: RecordEditFieldState? = null

                    // Breadth-first search over the field tree, including children of parent
                    // fields. It stops at the first match, so a duplicate id deeper in the tree is
                    // never reached.
                    while (parentQueue.isNotEmpty() && triggeringState == null) {
                        val candidate = parentQueue.removeAt(0)

                        if (candidate is ParentEditFieldState) {
                            parentQueue.addAll(candidate.childFieldStates)
                        }

                        // A field that matches the id but cannot take a value update is skipped,
                        // and the search goes on. If nothing matches, the generated password is
                        // dropped.
                        if (candidate.id.value == triggeringFieldId
                            && candidate is UpdatableValueEditFieldState
                        ) {
                            triggeringState = candidate
                        }
                    }

                    (triggeringState as? UpdatableValueEditFieldState)?.let {
                        val updateStateFunc = stateUpdater.withUpdatableFieldValue(
                            currentState = screenState,
                            triggeringFieldState = it,
                            password = passwordGeneratorResult.password,
                            isFieldVisible = activeFieldStates.contains(triggeringFieldId)
                        )
                        updateScreenState(updateStateFunc)
                    }
                }
            }
            PasswordGeneratorResult.InvalidPasswordConfig -> {
                showPasswordGenerationError()
            }
        }
    }

    // All collections are empty, so merging this with another Suggestions leaves the other's
    // values unchanged.
    private val defaultSuggestions: Suggestions = Suggestions(
        emptySet(),
        emptySet(),
        emptySet(),
        emptySet(),
        emptySet(),
        emptyMap(),
        emptySet(),
        emptySet(),
        emptySet(),
    )
    private lateinit var activeFieldStates: Set<String>

    // This is Compose state, so each assignment recomposes whatever reads it.
    private val _screenState = mutableStateOf<RecordEditScreenState?>(null)

    fun updateScreenState(state: RecordEditScreenState) {
        _screenState.value = state
    }

    fun getValidUrls(): List<String> {
        val screenState = getScreenState() ?: return emptyList()

        // Breadth-first walk over the field tree, collecting every URL field
        val urlStates = ArrayList<UrlEditFieldState>()
        // Order follows the breadth-first walk: top-level URLs first, then URLs nested in parent
        // fields.
        val parentQueue = screenState.fieldStates.toMutableList()
        while (parentQueue.isNotEmpty()) {
            val candidate = parentQueue.removeAt(0)
            if (candidate is ParentEditFieldState) {
                parentQueue.addAll(candidate.childFieldStates)
            }
            if (candidate is UrlEditFieldState) {
                urlStates.add(candidate)
            }
        }

        // Blank URLs are dropped before validation, so only non-empty, valid URLs reach the
        // password generator.
        val uiUrls =
            urlStates
                .filter { it.url.isNotBlank() && ValidateUtil.isValidUrl(it.url) }
                .map(UrlEditFieldState::url)

        return uiUrls
    }

    fun onCreatePaymentCardResult(result: CreatePaymentCardFragment.Companion.CreatePaymentCardResult?) {
        // A result with no pending field is ignored. The id is cleared before anything else, so a
        // second result for the same request does nothing, and cancel or null also clear it.
        val fieldId = pendingFieldId ?: return

        pendingFieldId = null
        when (result) {
            is CreatePaymentCardFragment.Companion.CreatePaymentCardResult.PaymentCardCreated -> {
                // If the created card cannot be loaded, the field is left unchanged. The pending
                // id is already cleared at this point.
                val paymentCardRecord = typedRecordRepository.getTypedRecord(result.recordUid) ?: return
                requestRecordLinkage(paymentCardRecord.uid) {
                    onTypedFieldChanged(
                        fieldId = fieldId,
                        otherRecord = paymentCardRecord
                    )
                }
            }
            null -> { /* do nothing */
            }
            is CreatePaymentCardFragment.Companion.CreatePaymentCardResult.Canceled -> { /* do nothing */
            }
        }
    }

    fun showToast(msg: String) {
        postViewEvent(RecordEditViewEvent.ToastStringMessage(msg, 0))
    }

    fun isDirtyState(): Boolean = isDirty

    fun onPaymentCardMenuItemSelected(
        fieldState: PaymentCardRefEditFieldState,
        menuItemId: String
    ) {
        // Both creating and linking a card need the network, so this check comes first.
        if (!isNetworkAvailable()) {
            return showWifiRequiredError()
        }
        if (fieldState.menuState.createNewItem.menuItemId == menuItemId) {
            handleCreateNewPaymentCardSelected(fieldState.id.value)
            return
        }

        // first() throws if menuItemId matches no payment card item, so the id must come from this
        // field's own menu.
        val selectedItem = fieldState.menuState.paymentCardItems.first { it.itemId == menuItemId }
        requestRecordLinkage(selectedItem.paymentCardRecordUid) {
            onPaymentCardChanged(fieldState, menuItemId)
        }
    }

    fun canSaveToFolder(saveToFolder: FolderParams?): Boolean {
        if (!isUserSettingsEnabled())
            return false

        // A null folder counts as the root folder. Only drive or root folders are accepted, and
        // only when user settings are enabled.
        val folderParams = saveToFolder ?: FolderParams.RootFolderParams
        return folderParams is FolderParams.DriveFolderParams ||
                folderParams is FolderParams.RootFolderParams
    }

    suspend fun getCurrentRevision(
        localRecord: Record
    ): Long {
        // The database read runs off the calling thread.
        val dbRecord = coroutineHelper.runInBackground {
            recordDaoFacade.getRecord(localRecord.uid)
        }

        // The newer revision wins. With local 5 and database 7 the result is 7. With database 3 or
        // no stored record it stays 5.
        return if (dbRecord != null && dbRecord.revision > localRecord.revision) {
            dbRecord.revision
        } else {
            localRecord.revision
        }
    }

    fun onPhoneRegionSelected(
        fieldState: PhoneRegionEditFieldState,
        regionString: String
    ) {
        val currentState = getScreenState() ?: return
        val newState = stateUpdater.withPhoneRegion(
            currentState,
            fieldState,
            regionString
        )
        updateScreenState(newState)
    }

    fun isNewRecordInRootFolder(): Boolean {
        // A null folderParams counts as the root folder, the same as in canSaveToFolder.
        val isInRootFolder = (folderParams ?: FolderParams.RootFolderParams).folderType == VaultFolderType.RootFolder
        return isNewRecord && isInRootFolder && isUserSettingsEnabled()
    }

    private fun showPasswordGeneratorOrConfirm(
        fieldId: String,
        fieldValue: String,
        uiUrlValues: List<String>,
        passwordGeneratorType: PasswordGeneratorType
    ) {
        val forCopy = editableRecord.isForCopy
        val params = PasswordGeneratorParams(uiUrlValues, forCopy, passwordGeneratorType)

        // Overwriting a non-blank password first asks for confirmation. Fields whose id is in
        // passwordGeneratorFieldIds, and empty fields, open the generator directly.
        if (fieldValue.isNotBlank() && !passwordGeneratorFieldIds.contains(fieldId)) {
            postViewEvent(RecordEditViewEvent.DisplayConfirmPasswordChangeMessage(fieldId, params))
        } else {
            showPasswordGenerator(fieldId, params)
        }
    }

    private fun showPasswordGenerator(fieldId: String, params: PasswordGeneratorParams) {
        postViewEvent(RecordEditViewEvent.DisplayPasswordGenerator(params, fieldId))
    }

    private fun showPasswordGenerationError() {
        // Without a screen state the error is not shown at all.
        val currentState = getScreenState() ?: return
        val updatedState = currentState.copy(
            errorDialogState = ErrorTypeDialogState(
                title = getStringResource(R.string.unable_to_generate),
                message = getStringResource(R.string.password_cannot_meet_criteria__gen),
                positiveBtnText = getStringResource(R.string.OK)
            )
        )
        updateScreenState(updatedState)
    }

    private fun requestRecordPermission() {
        postViewEvent(
            RecordEditViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.AskingPermission
            )
        )
    }

    private fun onRecordPermissionGranted() {
        postViewEvent(
            RecordEditViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.PermissionsGranted
            )
        )
    }

    // On the main thread the block runs at once. From any other thread it is posted to the main
    // looper and runs later, so the caller returns before it executes.
    private fun runOnMainThread(block: () -> Unit) {
        if (CoreUtils.isMainThread()) {
            block()
        } else {
            handler.post { block.invoke() }
        }
    }

    companion object {

        /**
         * Every set field is the plain union of both inputs. Argument order must match the
         * Suggestions constructor, which takes the map sixth, as in defaultSuggestions.
         */
        private fun mergeSuggestions(s1: Suggestions, s2: Suggestions): Suggestions {

            return Suggestions(
                s1.phones union s2.phones,
                s1.names union s2.names,
                s1.addresses union s2.addresses,
                s1.logins union s2.logins,
                s1.emails union s2.emails,
                s1.valuesByKey.keys.union(s2.valuesByKey.keys).associateWith { key ->
                    s1.valuesByKey[key] ?: s2.valuesByKey[key]
                },
                s1.companies union s2.companies,
                s1.urls union s2.urls,
                s1.notes union s2.notes,
            )
        }
    }

}
