/*
 * Drives the screen for creating a new payment-card record. initialize creates an empty typed
 * record of the payment-card type, and loadUiState builds its field states from the template on a
 * background context and publishes them in screenState. Later edits, masking, PIN generation and
 * card scans go through the field-state updater back into that same state. One-shot requests such
 * as opening the generator, scanning a card, confirming an overwrite or reporting a save go out as
 * ViewEvents over LiveData, while progress and error dialogs live in the Compose state. initialize
 * must run before loadUiState or save, because both read the lateinit params and typedRecord.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldData
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.SaveTypedRecordHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldStatesCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditStandardFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.GeneratablePasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt-injected; the collaborators create, update, validate and snapshot the field states, and
 * SaveTypedRecordHelper does the actual save.
 */
@HiltViewModel
class CreatePaymentCardViewModel @Inject constructor(
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val saveTypedRecordHelper: SaveTypedRecordHelper,
    private val fieldStatesCreator: TypedRecordEditFieldStatesCreator,
    private val standardFieldStateCreator: TypedRecordEditStandardFieldStateCreator,
    private val fieldStatesUpdater: RecordEditFieldStatesUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    /**
     * Built on viewModelScope, so coroutines started through launch are cancelled when this
     * ViewModel is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Each event is wrapped in a ViewEvent; getViewEvents exposes it to observers as read-only
     * LiveData.
     */
    internal val viewEvents = MutableLiveData<ViewEvent<CreatePaymentCardViewEvent>>()
    /**
     * Both lateinit fields are set only by initialize; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var params: CreatePaymentCardFragment.Companion.CreatePaymentCardParams
    private lateinit var typedRecord: TypedRecord
    /**
     * Stays empty until loadUiState finishes its second background step, so edits made before then
     * are passed to the updater with isRequired false.
     */
    private var sensitiveFieldIds: Set<String> = emptySet()
    /**
     * Filled as a side effect of buildFieldStates and reused both to collect required ids and to
     * build the snapshot on save.
     */
    private var fieldValidationMap: Map<String, TypedRecordEditFieldData> = emptyMap()
    /**
     * Field ids whose overwrite the user has already confirmed; ids are only added, so later
     * generations for the same field skip the confirmation prompt.
     */
    private val confirmedFieldIds = mutableSetOf<String>()

    /**
     * Replaced as a whole by updateState on every change, so Compose recomposes from a fresh copy
     * each time.
     */
    internal val screenState = mutableStateOf(
        CreatePaymentCardScreenState(),
    )

    fun getViewEvents(): LiveData<ViewEvent<CreatePaymentCardViewEvent>> = viewEvents

    fun postViewEvent(viewEvent: CreatePaymentCardViewEvent) {
        // LiveData.setValue must be called on the main thread.
        viewEvents.value = ViewEvent(viewEvent)
    }

    fun initialize(params: CreatePaymentCardFragment.Companion.CreatePaymentCardParams) {
        this.params = params
        // A fresh Uid gives the new record its identity, and the payment-card template id set here
        // is what getRecordTemplate later uses to look up the template.
        typedRecord = TypedRecord(uid = Uid().toString()).apply {
            type = RecordTypes.StandardTemplates.PaymentCard.id
            isDriveRecord = params.saveAsDriveRecord
        }
    }

    fun loadUiState() {
        coroutineHelper.launch {
            // Building the record, finding the template and creating the states all run off the
            // main thread; buildFieldStates also fills fieldValidationMap here.
            val fieldStates = coroutineHelper.withBackgroundContext {
                val record = buildRecord()
                val template = getRecordTemplate(typedRecord)
                buildFieldStates(record, template)
            }

            // Replaces the whole state, so any error dialog that was showing is dropped along with
            // the progress indicator.
            updateState(
                CreatePaymentCardScreenState(
                    showProgress = false,
                    fieldStates = fieldStates,
                ),
            )

            // Runs after the states are published, so the required ids are computed from exactly
            // the list the screen now shows.
            sensitiveFieldIds = coroutineHelper.withBackgroundContext {
                fieldStatesHelper.collectRequiredFieldIds(fieldStates, fieldValidationMap)
            }
        }
    }

    fun onFieldFocusChanged(fieldState: FocusableEditFieldState, isFocused: Boolean) {
        // Only gaining focus resets the idle timer; losing focus does nothing, and the field
        // itself is not inspected.
        if (isFocused) resetSessionTimeout()
    }

    fun onGeneratablePasswordAction(fieldState: GeneratablePasswordEditFieldState) {
        resetSessionTimeout()
        // Only PIN fields generate a value here; other generatable fields just reset the timer.
        if (fieldState is PinEditFieldState) {
            generatePin(fieldState)
        }
    }

    /**
     * A non-blank value in an unconfirmed field first asks the user to confirm. For example, a PIN
     * field holding "1234" on its first request posts DisplayConfirmPasswordChangeMessage, and
     * after the user confirms, generatePasswordForField opens the generator. A blank field, or an
     * already confirmed one, goes straight to the generator.
     */
    fun requestPasswordGeneration(
        fieldId: String,
        fieldValue: String,
        uiUrlValues: List<String>,
        passwordGeneratorType: PasswordGeneratorType,
    ) {
        // isRecordOwner is fixed to true because the record is being created by the current user.
        val passwordGeneratorParams = PasswordGeneratorParams(
            domains = uiUrlValues,
            isRecordOwner = true,
            passwordGeneratorType = passwordGeneratorType,
        )

        if (fieldValue.isNotBlank() && fieldId !in confirmedFieldIds) {
            postViewEvent(
                CreatePaymentCardViewEvent.DisplayConfirmPasswordChangeMessage(
                    triggeringFieldId = fieldId,
                    passwordGeneratorParams = passwordGeneratorParams,
                ),
            )
            return
        }

        showPasswordGenerator(fieldId, passwordGeneratorParams)
    }

    fun generatePasswordForField(
        triggeringFieldId: String,
        passwordGeneratorParams: PasswordGeneratorParams,
    ) {
        // Recording the id before opening the generator means later requests for this field skip
        // the prompt.
        confirmedFieldIds.add(triggeringFieldId)
        showPasswordGenerator(triggeringFieldId, passwordGeneratorParams)
    }

    fun onPasswordGenerated(result: PasswordGeneratorResult, triggeringFieldId: String) {
        when (result) {
            is PasswordGeneratorResult.PasswordResult -> {
                // Working on a copy lets the queue be consumed with removeAt without touching the
                // list held in screenState.
                val remainingFieldStates: MutableList<RecordEditFieldState> =
                    getScreenState().fieldStates.toMutableList()

                // Breadth-first search through the nested field states for the triggering field
                var changedFieldState: UpdatableValueEditFieldState? = null
                while (remainingFieldStates.isNotEmpty()) {
                    val checkFieldState = remainingFieldStates.removeAt(0)
                    if (checkFieldState is ParentEditFieldState) {
                        remainingFieldStates.addAll(checkFieldState.children)
                    }
                    // The first field in breadth-first order that matches the id and can take a
                    // value wins. If none matches, changedFieldState stays null and the state is
                    // left unchanged.
                    if (checkFieldState.id.fieldId == triggeringFieldId && checkFieldState is UpdatableValueEditFieldState) {
                        changedFieldState = checkFieldState
                        break
                    }
                }

                (changedFieldState)?.let { fieldState ->
                    updateState(
                        getScreenState().copy(
                            fieldStates = fieldStatesUpdater.updateFieldValue(
                                currentFieldStates = getScreenState().fieldStates,
                                fieldStateToUpdate = fieldState,
                                value = result.password,
                                isRequired = triggeringFieldId in sensitiveFieldIds,
                            ),
                        ),
                    )
                }
            }

            // Canceling leaves the field value unchanged.
            PasswordGeneratorResult.Canceled -> {
                // nothing to do
            }

            PasswordGeneratorResult.InvalidPasswordConfig -> {
                // An impossible generator configuration is shown as an error dialog instead of a
                // value.
                showPasswordGenerationError()
            }
        }
    }

    fun generatePin(fieldState: PinEditFieldState) {
        // PINs have no associated URLs, so the domain list is empty and the generator is set to
        // PIN mode.
        requestPasswordGeneration(
            fieldId = fieldState.id.fieldId,
            fieldValue = fieldState.pin,
            uiUrlValues = emptyList(),
            passwordGeneratorType = PasswordGeneratorType.PinField,
        )
    }

    /**
     * Only a successful scan changes state; every other result is ignored.
     */
    fun onCardScanned(result: ScanPaymentCardResult) {
        when (result) {
            is ScanPaymentCardResult.Success -> {
                val paymentCardFields = mutableListOf<RecordEditFieldState>()
                val remainingFieldStates: MutableList<RecordEditFieldState> =
                    getScreenState().fieldStates.toMutableList()
                // Walks the whole tree breadth-first, collecting each PaymentCardEditFieldState in
                // visit order.
                while (remainingFieldStates.isNotEmpty()) {
                    val fieldState = remainingFieldStates.removeAt(0)
                    if (fieldState is ParentEditFieldState) {
                        remainingFieldStates += fieldState.children
                    }
                    if (fieldState is PaymentCardEditFieldState) {
                        paymentCardFields.add(fieldState)
                    }
                }

                // If several payment-card fields exist, the last one visited receives the scan.
                // There must be at least one, since last() throws on an empty list.
                val records = paymentCardFields.last() as PaymentCardEditFieldState
                val fieldId = records.id.fieldId
                // The updater gets the full list and the target id and returns a new list with the
                // scanned values filled in.
                val updatedPaymentCardFieldStates = fieldStatesUpdater.fillPaymentCardFromScan(
                    fieldId,
                    getScreenState().fieldStates,
                    result,
                    requiredField = fieldId in sensitiveFieldIds,
                )
                updateState(getScreenState().copy(fieldStates = updatedPaymentCardFieldStates))
            }
            else -> {}
        }
    }

    fun hideErrorDialog() {
        // A null errorDialogState is what hides the dialog.
        updateState(
            getScreenState().copy(
                errorDialogState = null,
            ),
        )
    }

    fun onClickableEndIconAction(fieldState: ClickableEndIconEditFieldState) {
        // Only the card-number field's end icon starts a scan; other clickable icons do nothing
        // here.
        if (fieldState is CardNumberEditFieldState) {
            postViewEvent(CreatePaymentCardViewEvent.ScanPaymentCard)
        }
    }

    fun showPasswordGenerator(fieldId: String, params: PasswordGeneratorParams) {
        postViewEvent(CreatePaymentCardViewEvent.DisplayPasswordGenerator(params, fieldId))
    }

    fun onMaskToggled(fieldState: MaskableEditFieldState) {
        resetSessionTimeout()
        // The updater returns a new list with the given field's mask flipped, which then replaces
        // the current one.
        updateState(
            getScreenState().copy(
                fieldStates = fieldStatesUpdater.toggleMask(getScreenState().fieldStates, fieldState),
            ),
        )
    }

    fun onFieldValueChanged(fieldState: UpdatableValueEditFieldState, newValue: String) {
        resetSessionTimeout()
        // isRequired is looked up from sensitiveFieldIds, so the updater can flag a required field
        // that has been emptied.
        updateState(
            getScreenState().copy(
                fieldStates = fieldStatesUpdater.updateFieldValue(
                    currentFieldStates = getScreenState().fieldStates,
                    fieldStateToUpdate = fieldState,
                    value = newValue,
                    isRequired = fieldState.id.fieldId in sensitiveFieldIds,
                ),
            ),
        )
    }

    fun save() {
        // With no logged-in local user, save returns silently and nothing is stored.
        val userId = currentUserId() ?: return
        // The user id is set on typedRecord before the record is built, so the saved data carries
        // it. buildRecord makes a new Record with a new key each time, separate from the one built
        // during load.
        typedRecord.userId = userId
        val record = buildRecord()
        saveInternal(
            userId,
            record,
            typedRecord,
            params.saveToFolder,
        )
    }

    fun showPasswordGenerationError() {
        updateState(
            getScreenState().copy(
                errorDialogState = ErrorTypeDialogState(
                    title = getString(R.string.unable_to_generate),
                    text = getString(R.string.password_cannot_meet_criteria__gen),
                    actionButton = getString(R.string.OK)),
            ),
        )
    }

    /**
     * The order is: validate required fields, show progress, build the snapshot, find the
     * template, save, hide progress, then report the result. A validation failure stops the
     * sequence before progress is ever shown.
     */
    private fun saveInternal(
        userId: Int,
        record: Record,
        typedRecord: TypedRecord,
        folderParams: FolderParams,
    ) {
        coroutineHelper.launch {
            val fieldStateErrors = coroutineHelper.withBackgroundContext {
                // Returns null when all required fields are filled; otherwise it returns the field
                // states marked with errors, and those replace the current state.
                fieldStatesUpdater.validateRequiredFields(
                    getScreenState().fieldStates,
                    sensitiveFieldIds,
                )
            }
            if (fieldStateErrors != null) {
                updateState(getScreenState().copy(fieldStates = fieldStateErrors))
                return@launch
            }

            showLoading()

            // The snapshot is built from the current field values and validation data; the two
            // empty maps and the empty set are passed for the remaining inputs.
            val snapshotData = coroutineHelper.withBackgroundContext {
                snapshotDataCreator.createSnapshotData(
                    getScreenState().fieldStates,
                    fieldValidationMap,
                    emptyMap(),
                    emptyMap(),
                    emptySet(),
                )
            }

            val template = getRecordTemplate(typedRecord)

            val saveResult = saveTypedRecordHelper.save(
                flags = userId,
                record = record,
                typedRecord = typedRecord,
                template = template,
                snapshotData = snapshotData,
                saveToFolder = folderParams,
            )
            // Progress is hidden before the result is handled, in both the success and the failure
            // branch.
            clearDialog()

            when (saveResult) {
                SaveTypedRecordHelper.SaveTypedRecordResult.Failure -> {
                    showErrorDialog(
                        R.string.Error,
                        getString(R.string.Save_error),
                        R.string.OK,
                    )
                }
                SaveTypedRecordHelper.SaveTypedRecordResult.Success -> {
                    // On success the saved Record is handed to the UI in the event; the state is
                    // not otherwise changed.
                    postViewEvent(
                        CreatePaymentCardViewEvent.RecordSuccessfullySaved(record),
                    )
                }
            }
        }
    }

    /**
     * Looks up the template by the record's type id, which initialize set to the payment-card
     * template.
     */
    private suspend fun getRecordTemplate(typedRecord: TypedRecord): RecordTemplate = coroutineHelper.withBackgroundContext {
        recordTypeTemplateUtil.findTemplate(typedRecord.type)
    }

    private fun getString(resId: Int): String = resourceProvider.getString(resId)

    /**
     * Null when no local user is logged in; save relies on this to abort.
     */
    private fun currentUserId(): Int? = loginStatus.localUser?.id

    /**
     * Every state change passes through here, and any field left out of the copy keeps its
     * previous value.
     */
    fun updateState(state: CreatePaymentCardScreenState) {
        screenState.value = state
    }

    private fun showLoading() {
        updateState(getScreenState().copy(showProgress = true))
    }

    /**
     * Clears only showProgress; errorDialogState is left as it is.
     */
    private fun clearDialog() {
        updateState(getScreenState().copy(showProgress = false))
    }

    private fun resetSessionTimeout() {
        // Restarts the idle-logout timer; when getInstance returns null this does nothing.
        SessionMonitor.getInstance()?.setIdleLogoutTimer()
    }

    fun getScreenState(): CreatePaymentCardScreenState = screenState.value

    /**
     * The title and button come from resource ids, while the message is passed in as an already
     * resolved string.
     */
    private fun showErrorDialog(titleResId: Int, message: String, buttonTextResId: Int) {
        updateState(
            getScreenState().copy(
                errorDialogState = ErrorTypeDialogState(
                    title = getString(titleResId),
                    text = message,
                    actionButton = getString(buttonTextResId)),
            ),
        )
    }

    /**
     * Template field states are created first, then file-reference and address-reference states
     * are removed and the implicit title state is prepended. For example, created states [A,
     * FileRef, B] become [title, A, B].
     */
    private fun buildFieldStates(
        record: Record,
        paymentCardTemplate: RecordTemplate,
    ): List<RootEditFieldState> {
        val creationResult = standardFieldStateCreator.createStandardFieldStates(
            typedRecord = typedRecord,
            record = record,
            recordTemplate = paymentCardTemplate,
            newRecord = false,
            domainPrivacyEnforced = false,
            customFieldsMasked = false,
        )
        // Keeps the per-field data from creation so required-id collection and snapshot creation
        // on save can use it.
        fieldValidationMap = creationResult.standardFieldDataById
        val filteredFieldStates = creationResult.standardFieldStates.filter {
            it !is FileRefEditFieldState && it !is AddressRefEditFieldState
        }

        val titleState = fieldStatesCreator.createImplicitTitleState(typedRecord)
        val fieldStates = listOf(titleState) + filteredFieldStates
        return fieldStates
    }

    private fun buildRecord(): Record {
        // Each call gives a new revision-0 Record with a newly made record key of type
        // GCM_OWNER_DATA_KEY, linked to the current typedRecord and marked as a typed-record
        // version.
        return Record().apply {
            uid = this@CreatePaymentCardViewModel.typedRecord.uid
            makeRecordKey()
            recordKeyType = KeyType.GCM_OWNER_DATA_KEY
            revision = 0L
            typedRecord = this@CreatePaymentCardViewModel.typedRecord
            version = RecordVersion.TYPED_RECORD
        }
    }

    companion object {
        private val TAG = CreatePaymentCardViewModel::class.java.simpleName
    }
}
