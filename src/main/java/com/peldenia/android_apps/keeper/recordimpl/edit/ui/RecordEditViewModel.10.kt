package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.CanToggleMaskResult
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.AutoSuggestLoader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.LegacyRecordToggleDialogState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.GeneratablePasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

@HiltViewModel
class RecordEditViewModel : ViewModel() {
    private lateinit var recordDaoFacade: RecordDaoFacade
    private lateinit var stateCreator: RecordEditStateCreator
    private lateinit var stateUpdater: RecordEditStateUpdater
    private lateinit var sortedTemplates: SortedRecordTemplates
    private lateinit var loginStatus: LoginStatus
    private lateinit var passwordConfigRetriever: PasswordConfigRetriever
    private lateinit var recordTypeLinkUtil: RecordTypeLinkUtil
    private lateinit var resourceProvider: ResourceProvider
    private lateinit var fileUploadAllowedLogic: RecordFileUploadAllowedLogic
    private lateinit var fileUploadStateHelper: FileUploadStateHelper
    private lateinit var savePostProcessor: TypedRecordEditSavePostProcessor
    private lateinit var snapshotDataCreator: TypedRecordSnapshotDataCreator
    private lateinit var preSharedAllowedLogic: PreSharedAllowedLogic
    private lateinit var userSettingsHelper: UserSettingsHelper
    private lateinit var breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor
    private lateinit var singularApiUtil: SingularApiUtil
    private lateinit var coroutineHelper: CoroutineHelper
    private var isNewRecord = false
    private var isSaving = false
    private val passwordGeneratorFieldIds: MutableSet<String> = mutableSetOf()
    private val changedFieldIds: MutableSet<String> = mutableSetOf()
    private val customFieldMap: MutableMap<String, String> = mutableMapOf()
    private lateinit var editableRecord: Record
    private lateinit var autoSuggestLoader: AutoSuggestLoader
    private var pendingFieldId: String? = null
    private var hasPendingUpload = false
    private var folderParams: FolderParams? = null
    private var shouldRefreshSettings = false
    private val viewEvents = MutableLiveData<RecordEditViewEvent>()
    private val deletedV3Files = mutableSetOf<RecordEditViewModel.DeletedV3RecordFileData>()
    private val deletedV2Files = mutableSetOf<RecordEditViewModel.DeletedV2RecordFileData>()

    fun deleteCameraFile(intent: Intent?) {
        // A null intent or a missing extra leaves nothing to delete. An extra of another
        // Serializable type makes the cast throw.
        val cameraFile = intent?.extras?.getSerializable("camera_file") as File?
        cameraFile?.delete()
    }

    fun onScanPaymentCard(cardNumberFieldState: CardNumberEditFieldState) {
        // Remembers which card field should receive the scanned number when the scan result
        // returns.
        pendingFieldId = cardNumberFieldState.id.value
        postViewEvent(RecordEditViewEvent.ScanPaymentCard)
    }

    fun showSaveError() {
        showDialogMessage(R.string.Error, getStringResource(R.string.Save_error), R.string.OK)
    }

    fun onGeneratePassword(fieldState: GeneratablePasswordEditFieldState) {
        resetSessionMonitor()

        // Only these three field types generate a value. Any other
        // GeneratablePasswordEditFieldState does nothing beyond the session reset.
        when (fieldState) {
            is PasswordEditFieldState -> generatePassword(fieldState)
            is PinEditFieldState -> generatePinPassword(fieldState)
            is SecurityAnswerEditFieldState -> generateSecurityAnswer(fieldState)
        }
    }

    fun dismissDialogState() {
        val screenState = getScreenState() ?: return

        updateScreenState(screenState.copy(
            scrollToListIndex = 0
        ))
    }

    fun onRecordSaved(originalRecord: Record, savedRecord: Record) {
        // Steps run in this order: settings reset, folder placement (new records only),
        // BreachWatch scan, typed post-processing, then the password audit, which always runs.
        if (shouldRefreshSettings) {
            userSettingsHelper.resetUserSettings()
        }

        if (isNewRecord) {
            saveRecordToFolder(savedRecord)
        }

        // The scan is given editableRecord, not savedRecord.
        if (isBreachWatchEnabled()) {
            breachWatchScanRecordProcessor.scanRecord(editableRecord)
        }

        // Post-processing applies only to typed records. Legacy saves skip it.
        if (savedRecord.isTypedRecord()) {
            savePostProcessor.onRecordSaved(originalRecord, savedRecord)
        }

        auditPasswordChange(originalRecord, savedRecord)
    }

    fun createDuplicateRecord(uidToDuplicate: String): Record {
        // The fetched record is changed in place and returned as the copy; nothing here writes it
        // back to storage.
        val record = recordDaoFacade.getRecord(uidToDuplicate)

        // The copy gets a fresh uid and a newly generated record key, so it shares neither with
        // the source record.
        val newUid = Uid().toString()
        record.setUid(newUid)
        record.setRecordKey(EncryptionUtil.generateKey())
        record.setOwner(true)
        record.setRevision(0)
        record.setShared(false)
        record.setEditable(true)
        record.setInSharedFolder(false)

        // Folder and shared-folder references are cleared, so the copy starts outside any folder.
        // Folder placement for new records happens later, in onRecordSaved.
        record.setFolderUid(null)
        record.setFolderKey(null)
        record.setSharedFolderUid(null)
        record.setSharedFolderKey(null)

        // Typed records keep their content in the TypedRecord. Legacy records keep it in the data
        // JSON, so each kind is rebuilt differently.
        val recordTypeData: TypedRecord? = record.getTypedRecord()
        if (recordTypeData != null) {
            record.setKeyType(KeyType.GCM_OWNER_DATA_KEY)

            // For typed records, the data JSON and extra are reset to empty objects. The content
            // that carries over lives in recordTypeData.
            record.setDataJson(JSONObject().toString())
            record.setExtra(JSONObject())

            // The typed data is re-pointed at the new uid, and links are stripped from both
            // standard and custom fields. Version 0 matches the revision reset above.
            recordTypeData.recordUid = newUid
            recordTypeData.fields = recordTypeLinkUtil.removeLinks(recordTypeData.fields)
            recordTypeData.custom = recordTypeLinkUtil.removeLinks(recordTypeData.custom)
            recordTypeData.version = 0
        } else {
            record.setKeyType(KeyType.OWNER_DATA_KEY)

            // Only the "fields" array of legacy data survives. Every other key in the data object
            // is dropped.
            val fields: JSONArray =
                record.getData().optJSONArray("fields") ?: JSONArray()

            val jsonObject = JSONObject()
            // With no fields, data becomes an empty object rather than holding an empty array.
            // Re-parsing from text gives the copy its own array instead of the one read from the
            // source data.
            if (fields.length() > 0) {
                jsonObject.put("fields", JSONArray(fields.toString()))
            }

            record.setData(jsonObject)
            // Extra keeps everything except the file ids entry, so the copy lists none of the
            // source record's files.
            val jsonObject1 = JSONUtil.toJsonObject(record.getExtra(), JSONObject())
            jsonObject1.remove(Record.File.file_ids.key)
            record.setExtra(jsonObject1)
        }

        return record
    }

    fun clearDialogState() {
        val screenState = getScreenState() ?: return

        updateScreenState(screenState.copy(
            informationTypeDialogState = null
        ))
    }

    fun onDialogDismissed() {
        resetPendingState()
    }

    fun onReAuthenticate(reAuthenticateEvent: RecordEditViewEvent.ReAuthenticate.Event) {
        postViewEvent(RecordEditViewEvent.ReAuthenticate(reAuthenticateEvent))
    }

    /**
     * Clears per-edit tracking only. pendingFieldId, folderParams, shouldRefreshSettings and
     * isNewRecord are left as they are.
     */
    fun resetState() {
        changedFieldIds.clear()
        deletedV3Files.clear()
        fileUploadStateHelper.reset()
        passwordGeneratorFieldIds.clear()
        customFieldMap.clear()
        deletedV2Files.clear()
        hasPendingUpload = false
        isSaving = false
    }

    /**
     * Applies the toggle that was deferred by the dialog, then clears the pending state.
     */
    fun onPendingToggled(pendingChecked: Boolean) {
        onCheckedChanged(pendingChecked)
        resetPendingState()
    }

    fun showRecordLinkPermissionDenied() {
        postViewEvent(
            RecordEditViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.DeniedPermission.RecordLinkPermission
            )
        )
    }

    fun showFilesUploadFailed() = showToast(getStringResource(R.string.files_upload_failed))

    fun onToggleRecordChecked(checked: Boolean) {
        val state = getScreenState() ?: return
        // If any reference field holds a value, the toggle is deferred to a confirmation dialog
        // carrying the requested state. Otherwise it applies at once.
        if (hasRefFieldValues(state.fieldStates)) {
            updateScreenState(
                state.copy(legacyRecordToggleDialogState = LegacyRecordToggleDialogState(checked))
            )
        } else {
            onCheckedChanged(checked)
        }
    }

    fun exitAfterSave(originalRecord: Record, savedRecord: Record) {
        if (isSaving) showMessage(resourceProvider.getString(R.string.record_duplicated))

        postViewEvent(RecordEditViewEvent.ExitRecordEdit(ExitEvent.Saved(originalRecord, savedRecord)))
    }

    fun showCorruptFilesError(failedFileUris: Collection<Uri>) {
        for (uri in failedFileUris) {
            // Uris without a last path segment are skipped. Each remaining file gets its own
            // message, with "XXX" replaced by the name.
            val fileName = uri.lastPathSegment ?: continue
            showMessage(getStringResource(R.string.files_corrupt_file).replace("XXX", fileName))
        }
    }

    fun onMaskIconClick(fieldState: MaskableEditFieldState) {
        resetSessionMonitor()
        // The mask permission check runs on the IO dispatcher. Its result is then handled back in
        // the launched coroutine.
        coroutineHelper.launch {
            val canToggleMaskResult = coroutineHelper.withIo { canToggleMask(fieldState) }
            when (canToggleMaskResult) {
                CanToggleMaskResult.ReAuthenticate -> {
                    // The field travels inside the re-authentication event, so it can be unmasked
                    // once the user re-authenticates.
                    requestReAuthentication(
                        RecordEditViewEvent.ReAuthenticate.Event.UnmaskField(fieldState)
                    )
                }
                CanToggleMaskResult.ToggleMaskAllowed -> {
                    onFieldRevealed(fieldState)
                }
            }
        }
    }

    fun setSaveRequested(saveRequested: Boolean) {
        hasPendingUpload = saveRequested
    }

    fun showFilesTooLarge(filesTooBigToUploadUris: Collection<FilesUploader.FileTooBig>) {
        // Produces one dialog per oversized file, shown as a series rather than combined.
        postViewEvent(
            RecordEditViewEvent.SeriesOfDialogsToDisplay(
                filesTooBigToUploadUris.map {
                    val message = getStringResource(R.string.upload_file_too_large_mobile).replace("XXX", it.fileName)
                    RecordEditViewEvent.DialogMessage(R.string.FileSizeLimitReached, message, R.string.OK)
                }
            )
        )
    }

    fun onNetworkVisibilityChanged(fieldState: NetworkVisibilityEditFieldState, menuItemId: String) {
        val screenState = getScreenState() ?: return

        updateScreenState(stateUpdater.withNetworkVisibility(screenState, fieldState, menuItemId))
    }

    fun setShouldRefreshSettings(shouldRefresh: Boolean) {
        shouldRefreshSettings = shouldRefresh
    }

    fun getUnencryptedFileMessage(fileRecordUid: String): String {
        return getStringResource(R.string.files_abort_unencrypted).replace("XXX", fileRecordUid)
    }

    fun onGeneratePasswordRequested(triggeringFieldId: String, passwordGeneratorParams: PasswordGeneratorParams) {
        // The field id is recorded before generation, so the field is tracked as generator-filled.
        passwordGeneratorFieldIds.add(triggeringFieldId)
        generatePasswordForField(triggeringFieldId, passwordGeneratorParams)
    }

    fun setFolderParams(params: FolderParams?) {
        folderParams = params
    }

    companion object

    /**
     * Data-class equality lets the deleted-files set hold each file record and record pair only
     * once.
     */
    data class DeletedV3RecordFileData(val fileRecordUid: String, val recordUid: String)

    data class DeletedV2RecordFileData(val record: Record, val fileId: String)

    /**
     * PasswordChanged carries both the old and the new value. The no-change case carries neither.
     */
    sealed class DidPasswordChangeResult {
        data object PasswordDidNotChange : DidPasswordChangeResult()

        data class PasswordChanged(val oldPassword: String, val newPassword: String) : DidPasswordChangeResult()
    }
}
