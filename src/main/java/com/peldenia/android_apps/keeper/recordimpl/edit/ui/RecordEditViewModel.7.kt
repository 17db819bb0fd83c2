package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.AutoSuggestLoader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditScreenStateCreationResult
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.PasswordFieldTypeValidationHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DeletableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

// View model of the record edit screen: builds the screen state, handles field changes,
// file deletion and uploads, and posts view events.
@HiltViewModel
class RecordEditViewModel @Inject constructor(
  private val passwordFieldTypeValidationHelper: PasswordFieldTypeValidationHelper,
  private val v2SnapshotDataCreator: V2RecordSnapshotDataCreator,
  private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
  private val onboardingHelper: TypedRecordEditOnboardingHelper,
  private val stateCreator: RecordEditStateCreator,
  private val stateUpdater: RecordEditStateUpdater,
  private val autoSuggestLoader: AutoSuggestLoader,
  private val fieldStatesHelper: RecordEditFieldStatesHelper,
  private val loginStatus: LoginStatus,
  private val passwordConfigRetriever: PasswordConfigRetriever,
  private val emergencyCheckProvider: EmergencyCheckProvider,
  private val changeDetector: V2RecordChangeDetector,
  private val mayAddTotpUseCase: MayUserAddTotpUseCase,
  private val coroutineHelper: CoroutineHelper,
  private val sortedRecordTemplates: SortedRecordTemplates,
  private val reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper,
  private val fieldDataConverter: FieldDataConverter
) : ViewModel() {
  /**
   * Set once a template is applied. createNewRecord makes a typed record only when this is
   * non-null.
   */
  private var recordTemplate: RecordTemplate? = null
  private var folderParams: FolderParams? = null
  private var isNewRecord = false
  private var isDirty = false
  private lateinit var editableRecord: Record
  private var originalRecord: Record? = null
  /**
   * Bound to the main looper so posts from background threads reach the main thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  private val changedFieldIds = mutableSetOf<String>()
  private var fieldMap = mutableMapOf<String, RootEditFieldState>()
  private var customFieldResults = mutableMapOf<String, TypedRecordEditFieldData>()
  private var activeFieldStates: Set<String> = emptySet()
  private val viewEventsLiveData = MutableLiveData<RecordEditViewEvent>()
  private val deletedV2Files = mutableSetOf<DeletedV2RecordFileData>()
  private val deletedV3Files = mutableSetOf<DeletedV3RecordFileData>()
  private var isSaving = false

  fun buildScreenState(): RecordEditScreenState? {
    val result = stateCreator.createEditScreenState(isNewRecord, editableRecord, recordTemplate, isDirty, canEditRecord())
    return when (result) {
      is EditScreenStateCreationResult.TypedRecordResult -> {
        // toMutableMap copies the maps, so later removals such as the one in onFieldRemoved never
        // change the creation result.
        fieldMap = result.standardFieldDataById.toMutableMap()
        customFieldResults = result.customFieldDataById.toMutableMap()
        result.screenState
      }

      is EditScreenStateCreationResult.V2RecordResult -> {
        // V2 records have no per-field data, so entries left over from a typed-record build are
        // dropped rather than reused.
        fieldMap.clear()
        customFieldResults.clear()

        result.screenState
      }
    }
  }

  fun handleCreateNewPaymentCardSelected(recordTypeName: String) {
    coroutineHelper.launch {
      // Negated, so this is true when payment cards are not allowed. The check runs off the main
      // thread.
      val isPaymentCardUnavailable = !coroutineHelper.withBackgroundContext { paymentCardRecordAllowed() }

      // When blocked, only the enforcement event is sent and no creation event follows.
      if (isPaymentCardUnavailable) {
        dispatchViewEvent(RecordEditViewEvent.DisplayEnforcementRecordTypeDisabled)
        return@launch
      }

      recordUid = recordTypeName
      // Without folder params the card is created in the root folder.
      val folderParams = getFolderParams() ?: FolderParams.RootFolderParams
      val params = CreatePaymentCardFragment.Companion.CreatePaymentCardParams(folderParams, editableRecord.isShared())
      dispatchViewEvent(RecordEditViewEvent.CreateNewPaymentCard(params))
    }
  }

  fun loadForNewRecord(
    duplicatedRecordUid: String?,
    shouldLoadRecordTypes: Boolean,
    shouldAddAttachedFile: Boolean
  ) {
    // Set before the coroutine starts, so a state built before loading finishes already treats
    // this as a new record.
    isNewRecord = true

    coroutineHelper.launch {
      // The template must be applied before newRecordFor reads recordTemplate on the next step.
      applyRecordTemplate(
        coroutineHelper.withBackgroundContext {
          loadRecordTemplate(shouldLoadRecordTypes, shouldAddAttachedFile)
        }
      )
      editableRecord = if (duplicatedRecordUid == null) {
        newRecordFor(recordTemplate)
      } else {
        isDuplicating(duplicating = true)
        duplicatedRecordUid.getDuplicatedRecord()
      }

      // Sent only after editableRecord is assigned, so the add-file flow has a record to attach
      // to.
      if (shouldAddAttachedFile) {
        dispatchViewEvent(RecordEditViewEvent.DisplayAddFileOptions)
      }

      // The UI state is built only after the new-record details are loaded.
      setLoadingComplete(coroutineHelper.withBackgroundContext { loadNewRecordDetails() })
      loadUiState()
    }
  }

  fun hasV2RecordChanged(snapshotData: V2RecordSnapshotData): Boolean =
    changeDetector.hasChanges(editableRecord, originalRecord, snapshotData)

  @VisibleForTesting
  fun createNewRecord(recordTemplate: RecordTemplate?): Record {
    val result = Record()

    result.uid = Uid().toString()

    // With a template the record becomes typed and gets its own record key with the GCM key type.
    // Without one it stays a legacy record using the owner data key and no record key.
    if (recordTemplate != null) {
      result.generateRecordKey()
      result.keyType = KeyType.GCM_OWNER_DATA_KEY
      // userId falls back to -1 when there is no local user id.
      result.typedRecord =
        TypedRecord(
          uid = result.uid,
          userId = fetchLocalUserId() ?: -1,
          recordTypeId = recordTemplate.recordTypeId,
          canAddLegacyLinks = canAddLegacyLinks(folderParams)
        )
      result.recordVersion = RecordVersion.TYPED_RECORD
    } else {
      result.keyType = KeyType.OWNER_DATA_KEY
    }

    return result
  }

  fun onDateFieldChanged(fieldId: RecordUiFieldId, selectedDateMillis: Long) {
    val selectedDateString = fieldDataConverter.formatDate(selectedDateMillis)
    // The date is formatted first, but the change is dropped if no screen state exists yet.
    val screenState = getScreenState() ?: return

    val updatedState = stateUpdater.withFieldValue(
      screenState = screenState,
      fieldId = fieldId,
      value = selectedDateString,
      activeFieldIds = activeFieldStates.contains(fieldId.fieldId)
    )

    updateScreenState(updatedState)
  }

  fun resetEditor() {
    subscribeToSuggestions()
    autoSuggestLoader.loadSuggestions()
  }

  fun enterEditMode() {
    updateScreenShow(true)
    refreshScreen()
  }

  fun onFieldRemoved(fieldState: RecordEditFieldState) {
    val screenState = getScreenState() ?: return
    // For typed records the removed field's data is dropped first, then any remaining entry with a
    // UI field counts. For V2 records the screen state is scanned, skipping the field being
    // removed.
    val hasZeroCustomFieldsLeft = if (editableRecord.isTypedRecord()) {
      customFieldResults.remove(fieldState.id.fieldId)
      val customFieldData = customFieldResults.values.firstOrNull { it.hasUiField }
      customFieldData == null
    } else {
      screenState.fieldStates.none { state ->
        state is CustomEditFieldState && state != fieldState
      }
    }

    // The clear-all button is kept only while at least one custom field remains. Removing the last
    // one hides it.
    val updatedState = stateUpdater.withFieldState(
      screenState = screenState,
      fieldStateToRemove = fieldState,
      shouldAddClearAllButton = !hasZeroCustomFieldsLeft
    )

    updateScreenState(updatedState)
  }

  fun onFieldDeleted(fieldState: DeletableEditFieldState) {
    resetSessionMonitor()

    // File fields are not removed here. Only a permission-check event is posted.
    if (fieldState is FileEditFieldState) {
      checkFileDeletePermission(fieldState)
    } else {
      onFieldRemoved(fieldState)
    }
  }

  fun loadUiState(fileFieldToLaunch: FileRefEditFieldState? = null) {
    coroutineHelper.launch {
      // The state is built off the main thread, then stored and read back before it is applied.
      setScreenState(
        coroutineHelper.withBackgroundContext {
          createUiState(fileFieldToLaunch)
        }
      )
      getScreenState()?.let { applyScreenState(it) }
    }
  }

  fun v2RecordFileUploaded(fileId: String) {
    coroutineHelper.launch {
      // A null JSON for the uploaded file leaves the state unchanged.
      val fileJson = coroutineHelper.withBackgroundContext { getV2RecordFileJson(fileId) }
        ?: return@launch

      applyFileJson(fileJson)
    }
  }

  fun markV3FileDeleted(fileRecordUid: String) {
    // The deletion is tied to the current record's uid, then the file is removed from the screen
    // state.
    deletedV3Files.add(
      DeletedV3RecordFileData(
        fileUid = fileRecordUid,
        recordUid = editableRecord.uid
      )
    )
    removeFileFromState(fileRecordUid)
  }

  fun checkFileDeletePermission(fileFieldState: FileEditFieldState) {
    // Exhaustive over the fetcher data kinds, so each file kind gets its matching permission
    // check.
    val event = when (val fetcherData = fileFieldState.thumbnailFetcherData) {
      is FileThumbnailFetcherData.TypedRecordFileData -> RecordEditViewEvent.CheckFilePermissionBeforeDelete.TypedRecordFile(
        fileRecordUid = fetcherData.fileRecordUid
      )

      is FileThumbnailFetcherData.V2RecordFileData -> RecordEditViewEvent.CheckFilePermissionBeforeDelete.V2RecordFile(
        fileId = fetcherData.fileId
      )
    }

    postViewEvent(event)
  }

  fun postViewEvent(viewEvent: RecordEditViewEvent) {
    // Safe to call from any thread. Dispatch always happens on the main thread.
    runOnMainThread { dispatchViewEvent(viewEvent) }
  }

  fun removeFileFromState(fileRecordUid: String) {
    val screenState = getScreenState() ?: return

    val updatedState = stateUpdater.withRecordFileRequirements(
      screenState,
      recordFileUid = fileRecordUid,
      activeFieldIds = activeFieldStates
    )

    updateScreenState(updatedState)
  }

  fun hideDialog() {
    val screenState = getScreenState() ?: return
    val updatedState = screenState.copy(
      editLabelDialogState = null
    )

    updateScreenState(updatedState)
  }

  fun showToast(msg: String) {
    postViewEvent(RecordEditViewEvent.ToastStringMessage(msg))
  }

  val viewEvents: LiveData<RecordEditViewEvent>
    get() = viewEventsLiveData

  fun markV2FileDeleted(fileId: String) {
    // Unlike the V3 path, the file leaves the state before the deletion is recorded. The entry
    // keeps a reference to editableRecord.
    onFileRemoved2(fileId)
    deletedV2Files.add(
      DeletedV2RecordFileData(
        record = editableRecord,
        fileId = fileId
      )
    )
  }

  fun onFieldLabelChanged(fieldId: RecordUiFieldId, newLabel: String) {
    val screenState = getScreenState() ?: return
    // Kept as a set, so renaming the same field twice records it once.
    changedFieldIds.add(fieldId.fieldId)
    // Closes the label dialog in the same update as the rename, so no extra state is emitted.
    val updatedState = stateUpdater.withRenamedField(screenState, fieldId, newLabel).copy(
      editLabelDialogState = null
    )

    updateScreenState(updatedState)
  }

  companion object
}
