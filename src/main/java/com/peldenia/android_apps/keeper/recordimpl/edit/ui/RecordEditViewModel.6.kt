package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.os.Handler
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotData
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLogic
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val stateCreator: RecordEditStateCreator,
    private val stateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val enforcedTemplateProvider: EnforcedTemplateProvider,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val fileRecordRepository: FileRecordRepository,
    private val recordTypeFileUtil: RecordTypeFileUtil,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val onboardingHelper: TypedRecordEditOnboardingHelper,
    private val coroutineHelper: CoroutineHelper,
    private val handler: Handler
) : ViewModel() {
    private var isNewRecord = false
    private var hasUnsavedChanges = false
    private var suggestions: Suggestions? = null
    private var hasPendingUpload = false
    private var isEditing = false
    private var folderParams: FolderParams? = null
    private lateinit var editableRecord: Record
    private var originalRecord: Record? = null
    private var recordTemplate: RecordTemplate? = null
    private var templates: List<Record> = listOf()

    fun requestFileUpload(intentType: DetailLogic.IntentType?) {
        // When offline this returns before any storage check, so no upload prompt or payment event
        // is dispatched.
        if (!isNetworkAvailable()) {
            showWifiRequiredError()
            return
        }

        coroutineHelper.launch {
            // The when covers every upload-allowed result. Each result maps to exactly one view
            // event or error.
            when (
                val fileUploadAllowedResult = fileUploadAllowedLogic.checkUploadAllowed(
                    emergencyCheckProvider.emergencyCheck,
                    getAccountSummaryElements()
                )
            ) {
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StoragePaymentRequired -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload(
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode
                        )
                    )
                }
                RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.ExpiredStoragePlanForEnterprise -> {
                    showExpiredStoragePlan()
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StorageAlmostFull -> {
                    // When storage is almost full, the upload goes ahead if file upload is
                    // enabled. Otherwise it falls back to the same payment prompt as
                    // StoragePaymentRequired.
                    if (isFileUploadEnabled()) {
                        // A null intentType means the user has not picked a source yet, so a
                        // chooser is shown instead of a direct camera or video prompt.
                        if (intentType == null) {
                            dispatchViewEvent(RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog)
                        } else {
                            dispatchViewEvent(RecordEditViewEvent.PromptToAttachFilePhotoOrVideo(intentType))
                        }
                    } else {
                        dispatchViewEvent(
                            RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload(
                                fileUploadAllowedResult.purchaseId,
                                fileUploadAllowedResult.paymentMode
                            )
                        )
                    }
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.EnterpriseStorageAlmostFull -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull(
                            fileUploadAllowedResult.isAdmin,
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode,
                            intentType
                        )
                    )
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.EnterpriseStorageFull -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayEnterpriseStorageFull(
                            fileUploadAllowedResult.isAdmin,
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode
                        )
                    )
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StorageUpsellBasePlan -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload(
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode
                        )
                    )
                }
                RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.UploadAllowed -> {
                    if (intentType == null) {
                        dispatchViewEvent(RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog)
                    } else {
                        dispatchViewEvent(RecordEditViewEvent.PromptToAttachFilePhotoOrVideo(intentType))
                    }
                }
                RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.FileUploadRestricted -> {
                    dispatchViewEvent(RecordEditViewEvent.FileUploadRestricted)
                }
            }
        }
    }

    fun hasUnsavedChanges(): Boolean {
        // With no screen state yet, nothing can have been edited, so this reports no changes.
        val uiState = getScreenState() ?: return false
        // Typed records and older records are compared using different snapshot formats.
        return if (editableRecord.isTypedRecord()) {
            hasRecordTypeChanges(createSnapshotData(uiState))
        } else {
            hasV2RecordChanged(createV2SnapshotData(uiState))
        }
    }

    fun clearField(fieldState: ClearableEditFieldState) {
        // Clearing a field counts as user activity for the session monitor, even when there is no
        // screen state to update.
        resetSessionMonitor()
        val uiState = getScreenState() ?: return
        val updatedState = stateUpdater.withClearedField(uiState, fieldState)
        setScreenState(updatedState)
    }

    fun filterFileRecords(typedRecord: TypedRecord): List<TypedRecord> {
        // Without a local user id, no file records can be looked up, so an empty list is returned.
        val userId = fetchLocalUserId() ?: return emptyList()
        val allRecordFields = recordTypeFileUtil.getFileRefs(typedRecord)
        return fileRecordRepository.getFileRecords(userId, allRecordFields)
    }

    fun createTypedRecord(template: RecordTemplate, snapshotData: TypedRecordSnapshotData): TypedRecord {
        // Merging into a set collapses a field that appears in both the standard and custom lists,
        // so the converted record gets it once.
        val fields = (snapshotData.standardFields + snapshotData.customFields).toSet()
        val convertedRecord =
            changeRecordTypeHelper.buildConvertedRecord(editableRecord.getUid(), fields, template)
        // buildConvertedRecord only receives the uid, fields and template, so the title and notes
        // have to be copied from the snapshot afterwards.
        convertedRecord.title = snapshotData.title
        convertedRecord.notes = snapshotData.notes
        return convertedRecord
    }

    fun onCreateNewAddressSelected(recordUid: String) {
        coroutineHelper.launch {
            // The permission check runs through withContext rather than on the launching context.
            val addressRecordAllowed = coroutineHelper.withContext { addressRecordAllowed() }

            if (addressRecordAllowed) {
                // The uid is stored before the create-address event is dispatched, so it is
                // already set when that flow starts.
                setRecordUid(recordUid)
                val createAddressParams = CreateAddressFragment.Companion.CreateAddressParams(
                    folderParams ?: FolderParams.RootFolderParams,
                    editableRecord.isShared()
                )
                dispatchViewEvent(RecordEditViewEvent.CreateNewAddress(createAddressParams))
            } else {
                dispatchViewEvent(RecordEditViewEvent.DisplayEnforcementRecordTypeDisabled)
            }
        }
    }

    fun loadForExistingRecord(recordUid: String) {
        // This is set before launching so that code running during the load already treats the
        // record as existing.
        isNewRecord = false
        coroutineHelper.launch {
            // Both record loads run in parallel, and both must finish before the second batch
            // starts, because the template, file and privacy lookups read editableRecord and
            // originalRecord.
            val originalRecordDeferred = coroutineHelper.async { originalRecordDeferred(recordUid) }
            val editableRecordDeferred = coroutineHelper.async { editableRecordDeferred(recordUid) }
            val originalRecord = originalRecordDeferred.await()
            // editableRecord is lateinit, so any read before this assignment throws
            // UninitializedPropertyAccessException.
            editableRecord = editableRecordDeferred.await()
            this@RecordEditViewModel.originalRecord = originalRecord

            // These three lookups do not depend on each other, so they run together, but the
            // results are applied in a fixed order: template, then file records, then privacy,
            // then file refs.
            val recordTemplateDeferred = coroutineHelper.async { recordTemplateDeferred() }
            val originalFileRecordsDeferred = coroutineHelper.async { originalFileRecordsDeferred(originalRecord) }
            val domainPrivacyEnforcedDeferred = coroutineHelper.async { domainPrivacyEnforcedDeferred() }
            updateRecordTemplate(recordTemplateDeferred.await())
            setTemplates(originalFileRecordsDeferred.await())
            setPrivacyEnforced(domainPrivacyEnforcedDeferred.await())
            updateFileRefState()
        }
    }

    fun resetEditState() {
        // This only resets throttling and hides the screen. The loaded record and template are
        // kept.
        resetThrottle()
        updateScreenShow(false)
    }
}
