/*
 * Builds and saves a new typed record of the standard Address template from a form of editable
 * field states. initFromParams must run first: it creates the TypedRecord, and later calls read it
 * along with the params. loadUiState turns a fresh Record and the template into field states held
 * in Compose state. Edits, mask toggles and focus changes replace that state through the updater.
 * save checks the required fields, builds a snapshot, saves through SaveTypedRecordHelper, then
 * posts a success event or shows an error dialog.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldData
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.SaveTypedRecordHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldStatesCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditStandardFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class CreateAddressViewModel @Inject constructor(
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val saveTypedRecordHelper: SaveTypedRecordHelper,
    private val fieldStatesCreator: TypedRecordEditFieldStatesCreator,
    private val standardFieldStateCreator: TypedRecordEditStandardFieldStateCreator,
    private val fieldStatesUpdater: RecordEditFieldStatesUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Work launched here is tied to viewModelScope, so it is cancelled when the ViewModel is
     * cleared; background steps run on the context the provider gives.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Both lateinit values are set only by initFromParams; calling loadUiState, save or
     * createRecord first throws UninitializedPropertyAccessException.
     */
    private lateinit var params: CreateAddressFragment.Companion.CreateAddressParams
    private lateinit var typedRecord: TypedRecord
    /**
     * Empty until loadUiState fills it from collectRequiredFieldIds, so edits made before then
     * pass isRequired as false.
     */
    private var hiddenFieldIds: Set<String> = setOf()

    /**
     * Null when no local user is logged in, and save then does nothing.
     */
    private val localUserId get() = loginStatus.localUser?.id

    /**
     * Replaced on each createFieldStates call with the standard field data keyed by id, then read
     * when collecting required ids and when building the save snapshot.
     */
    private var fieldErrors: Map<String, TypedRecordEditFieldData> = mapOf()

    internal val viewEvents = MutableLiveData<ViewEvent<CreateAddressViewEvent>>()

    /**
     * Compose observes this value; each update replaces the whole state with a copy, so untouched
     * fields carry over.
     */
    internal val screenState = mutableStateOf(CreateAddressScreenState())

    private fun getStringResource(@StringRes resId: Int) = resourceProvider.getString(resId)
    fun getScreenState() = screenState.value

    /**
     * Suspends the caller while the template lookup runs off the main thread.
     */
    suspend fun getRecordTemplate(record: TypedRecord) = coroutineHelper.withBackgroundContext {
        recordTypeTemplateUtil.findTemplate(record.type)
    }

    /**
     * Only gaining focus resets the idle logout timer; the field passed in is not used.
     */
    fun onFieldFocusChanged(focusChangeId: FocusableEditFieldState, hasFocus: Boolean) {
        if (hasFocus) resetSessionTimeout()
    }

    /**
     * Each call makes a new Uid, so calling it again starts a different record; the type is always
     * the Address template id.
     */
    fun initFromParams(params: CreateAddressFragment.Companion.CreateAddressParams) {
        this.params = params
        typedRecord = TypedRecord(uid = Uid().toString()).apply {
            type = RecordTypes.StandardTemplates.Address.id
            isDriveRecord = params.saveAsDriveRecord
        }
    }

    /**
     * The record, template and field states are built in the background, then shown with the
     * progress indicator off, and only after that are the required ids computed.
     */
    fun loadUiState() {
        coroutineHelper.launch {
            val fieldStates = coroutineHelper.withBackgroundContext {
                val record = createRecord()
                val addressTemplate = getRecordTemplate(typedRecord)

                createFieldStates(record, addressTemplate)
            }

            setScreenState(
                CreateAddressScreenState(
                    showProgress = false,
                    fieldStates = fieldStates
                )
            )

            hiddenFieldIds = coroutineHelper.withBackgroundContext {
                fieldStatesHelper.collectRequiredFieldIds(fieldStates, fieldErrors)
            }
        }
    }

    private fun hideLoading() {
        setScreenState(getScreenState().copy(showProgress = false))
    }

    fun onMaskToggled(fieldState: MaskableEditFieldState) {
        val fieldStates = fieldStatesUpdater.toggleMask(getScreenState().fieldStates, fieldState)
        setScreenState(getScreenState().copy(fieldStates = fieldStates))
    }

    fun onFieldValueChanged(fieldState: UpdatableValueEditFieldState, newValue: String) {
        resetSessionTimeout()

        // Membership in hiddenFieldIds is what the updater receives as isRequired.
        val isHiddenField = hiddenFieldIds.contains(fieldState.id.fieldId)
        val newFieldStates = fieldStatesUpdater.updateFieldValue(
            currentFieldStates = getScreenState().fieldStates,
            fieldStateToUpdate = fieldState,
            value = newValue,
            isRequired = isHiddenField
        )
        setScreenState(getScreenState().copy(fieldStates = newFieldStates))
    }

    fun save() {
        // The local user id is stored on the typed record and passed on as the flags argument;
        // with no user, nothing is validated or saved.
        localUserId?.let { flags ->
            typedRecord.userId = flags

            // A new Record wrapping the same typedRecord uid is built here rather than reusing the
            // one from loadUiState.
            val record = createRecord()
            saveInternal(flags, record, typedRecord, params.saveToFolder)
        }
    }

    fun saveInternal(flags: Int, record: Record, recordToSave: TypedRecord, folderParams: FolderParams) {
        coroutineHelper.launch {
            val errorStates = coroutineHelper.withBackgroundContext {
                fieldStatesUpdater.validateRequiredFields(getScreenState().fieldStates, hiddenFieldIds)
            }

            // A non-null result means validation failed; the returned states carry the errors and
            // replace the form, and saving stops before the loading state is shown.
            if (errorStates != null) {
                setScreenState(getScreenState().copy(fieldStates = errorStates))
                return@launch
            }

            showLoading()

            // Only the current field states and the standard field data go into the snapshot; the
            // empty maps and set pass no custom, TOTP or relabelled fields.
            val typedRecordSnapshot = coroutineHelper.withBackgroundContext {
                snapshotDataCreator.createSnapshotData(
                    allFieldStates = getScreenState().fieldStates,
                    standardFieldDataByFieldStateId = fieldErrors,
                    customFieldDataByFieldStateId = mapOf(),
                    newTotpFieldIdToSuccessResult = mapOf(),
                    updatedLabelFieldIds = setOf()
                )
            }

            val addressRecordTemplate = getRecordTemplate(recordToSave)

            val result = saveTypedRecordHelper.save(
                flags, record, recordToSave, addressRecordTemplate, typedRecordSnapshot, folderParams
            )

            // Progress is cleared before branching, so it ends on both success and failure.
            hideLoading()

            when (result) {
                SaveTypedRecordHelper.SaveTypedRecordResult.Success ->
                    postViewEvent(CreateAddressViewEvent.RecordSuccessfullySaved(record))
                SaveTypedRecordHelper.SaveTypedRecordResult.Failure ->
                    showErrorDialog(R.string.Error, getStringResource(R.string.Save_error), R.string.OK)
            }
        }
    }

    fun setScreenState(state: CreateAddressScreenState) {
        screenState.value = state
    }

    fun getViewEvents(): LiveData<ViewEvent<CreateAddressViewEvent>> = viewEvents
    /**
     * postValue can be called from any thread; if several events are posted before the main thread
     * handles them, only the last is delivered.
     */
    fun postViewEvent(viewEvent: CreateAddressViewEvent) {
        viewEvents.postValue(ViewEvent(viewEvent))
    }

    /**
     * Besides returning the states, this overwrites fieldErrors with the standard field data as a
     * side effect.
     */
    fun createFieldStates(record: Record, addressTemplate: RecordTemplate): List<RootEditFieldState> {
        val standardFieldsData = standardFieldStateCreator.createStandardFieldStates(
            typedRecord = typedRecord,
            record = record,
            recordTemplate = addressTemplate,
            newRecord = false,
            domainPrivacyEnforced = false,
            customFieldsMasked = false
        )

        fieldErrors = standardFieldsData.standardFieldDataById
        // File reference fields are removed, so they never appear on the form or in the snapshot.
        val standardFields = standardFieldsData.standardFieldStates.filterNot { it is FileRefEditFieldState }

        // The implicit title state always comes first, ahead of the standard fields.
        return listOf(fieldStatesCreator.createImplicitTitleState(typedRecord)) + standardFields
    }

    /**
     * Each call runs makeRecordKey on a new Record, which is marked as a typed record at revision
     * 0 with the GCM owner data key type.
     */
    fun createRecord(): Record = Record().apply {
        uid = this@CreateAddressViewModel.typedRecord.uid
        makeRecordKey()
        recordKeyType = KeyType.GCM_OWNER_DATA_KEY
        revision = 0L
        typedRecord = this@CreateAddressViewModel.typedRecord
        version = RecordVersion.TYPED_RECORD
    }

    /**
     * Title and button are string resource ids resolved here, while the message is passed in as an
     * already resolved string.
     */
    fun showErrorDialog(@StringRes title: Int, message: String, @StringRes button: Int) {
        setScreenState(
            getScreenState().copy(
                errorDialogState = ErrorTypeDialogState(
                    getStringResource(title),
                    message,
                    getStringResource(button)
                )
            )
        )
    }

    /**
     * Setting errorDialogState to null removes the dialog while keeping the field states and
     * progress flag.
     */
    fun clearErrorDialog() {
        setScreenState(getScreenState().copy(errorDialogState = null))
    }

    private fun showLoading() {
        setScreenState(getScreenState().copy(showProgress = true))
    }

    private fun resetSessionTimeout() {
        // If no SessionMonitor instance exists, the timer is not reset.
        SessionMonitor.getInstance()?.setIdleLogoutTimer()
    }


    companion object {
        private val TAG = CreateAddressViewModel::class.java.simpleName
    }
}
