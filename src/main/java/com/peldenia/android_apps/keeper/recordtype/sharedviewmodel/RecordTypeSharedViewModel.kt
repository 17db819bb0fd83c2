/*
 * Holds the state shared by the record-type screens: the record being edited, its original, the
 * current file list and OTP data. It publishes edit mode, one-shot events, autocomplete
 * suggestions and fragment parameters through LiveData. A save collects file, TOTP and record-type
 * data into a save state machine under one lock, and when the machine reports ready it runs the
 * saver on a main-thread coroutine and then emits success or error events. Discarding either
 * force-saves the original record with a refreshed revision or deletes a never-saved record and
 * its file records. Callers must set `editableRecord` and the fragment params before saving,
 * discarding or asking for the initial template.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.record.edit.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.record.edit.domain.RecordEditSavePostProcessor
import com.peldenia.android_apps.keeper.record.edit.domain.RecordTypeChangeAggregator
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordFieldData
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragmentParams
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.recordtypeimpl.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.tasks.AutoSuggestLoader
import com.hadilq.liveevent.LiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.Collections

import javax.inject.Inject

/**
 * Of the injected parameters, `contextProvider` and `suggestionsDataSource` are used only during
 * construction, to build the coroutine helper and the suggestion loader.
 */
class RecordTypeSharedViewModel @Inject constructor(
    private val loginStatus: LoginStatus,
    contextProvider: CoroutineContextProvider,
    private val typedRecordSaver: TypedRecordSaver,
    private val resourcesProvider: ResourceProvider,
    private val recordEditSavePostProcessor: RecordEditSavePostProcessor,
    private val breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor,
    private val recordDaoFacade: RecordDaoFacade,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordTypeFileUtil: RecordTypeFileUtil,
    private val fileRecordRepository: FileRecordRepository,
    private val typedRecordProcessor: TypedRecordProcessor,
    suggestionsDataSource: SuggestionsDataSource,
    private val recordTypeChangeAggregator: RecordTypeChangeAggregator,
    private val sortedRecordTemplates: SortedRecordTemplates,
    private val preSharedAllowedLogic: PreSharedAllowedLogic,
    private val recordDefaults: RecordDefaults,
    private val keyManager: KeyManager,
    private val enforcementHelper: EnforcementHelper,
    private val freeRecordLimitHelper: FreeRecordLimitHelper
) : ViewModel() {

    companion object {
        val TAG = "RecordTypeSharedViewModel"

        /**
         * This lock lives in the companion object, so it is shared by every instance of this view
         * model, and saves from separate instances wait on each other.
         */
        private val lock = Object()
    }

    /**
     * Result of `didPasswordChange`; the changed case carries the first value of the old and new
     * password fields.
     */
    sealed class DidPasswordChangeResult {
        data class PasswordChanged(val oldPassword: String, val newPassword: String) : DidPasswordChangeResult()
        object PasswordDidNotChange : DidPasswordChangeResult()
    }

    /**
     * Read by `saveInternal` and `discardChanges`, which throw if it was never assigned.
     */
    lateinit var editableRecord: Record

    /**
     * Assigning resets the discard flag and, when the record has a uid, starts a background load
     * of its attached files for later snapshots; a null record or one without a uid starts no
     * load.
     */
    var originalRecord: Record? = null
        set(value) {
            field = value
            discardedChanges = false
            value?.uid?.let { recordUid -> loadOriginalRecordFileRecordUiData(recordUid) }
        }

    /**
     * Passed to the change aggregator; set to true after a discard and reset when a new original
     * record arrives or edit mode is switched on.
     */
    private var discardedChanges = false
    private lateinit var fragmentParams: RecordTypeFragmentParams

    /**
     * Each assignment emits a `FilesOrOtpExist` event; `updateFilesOrOtpExist` assigns only when
     * the value differs, so the event fires only on transitions.
     */
    private var filesOrOtpExist = false
        set(value) {
            field = value
            _filesFragmentViewEvent.value = ViewEvent(FilesFragmentSharedViewEvent.FilesOrOtpExist(filesOrOtpExist))
        }

    /**
     * Plain flag toggled by `fileUploadStarted` and `allFileUploadsCompleted` and read by
     * `areFileUploadsInProgress`; it is not a counter.
     */
    private var fileUploadInProgress = false

    /**
     * Seed for the suggestion scan: eleven empty collections in the same argument order the
     * reducer builds.
     */
    private val initialSuggestions = Suggestions(
        emptySet(), emptySet(), emptySet(),
        emptySet(), emptySet(),
        emptyMap(), emptySet(),
        emptySet(), emptySet(),
        emptySet(), emptySet()
    )

    /**
     * Holds the suggestion subscription so `onCleared` can dispose of it.
     */
    private val disposables = CompositeDisposable()
    private val coroutineHelper = CoroutineHelper(
        viewModelScope,
        contextProvider
    )

    private val _editModeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val _filesFragmentViewEvent: MutableLiveData<ViewEvent<FilesFragmentSharedViewEvent>> = MutableLiveData()
    /**
     * The two `LiveEvent` streams carry one-shot events, while the files stream wraps its events
     * in `ViewEvent` on ordinary `MutableLiveData`.
     */
    private val _allFragmentViewEvents: LiveEvent<TypedRecordsAllFragmentsSharedViewEvent> = LiveEvent()
    private val _recordTypeFragmentViewEvent: LiveEvent<RecordTypeFragmentSharedViewEvent> = LiveEvent()
    private val _suggestions: MutableLiveData<Suggestions> = MutableLiveData()
    private val _fragmentParams: MutableLiveData<RecordTypeFragmentParams> = MutableLiveData()

    private val saveStateMachine = SaveStateMachine()

    fun editMode(): LiveData<Boolean> = _editModeLiveData
    fun filesFragmentViewEvents(): LiveData<ViewEvent<FilesFragmentSharedViewEvent>> = _filesFragmentViewEvent
    fun allFragmentViewEvents(): LiveData<TypedRecordsAllFragmentsSharedViewEvent> = _allFragmentViewEvents
    fun recordTypeFragmentViewEvent(): LiveData<RecordTypeFragmentSharedViewEvent> = _recordTypeFragmentViewEvent
    fun suggestions(): LiveData<Suggestions> = _suggestions
    fun fragmentParams(): LiveData<RecordTypeFragmentParams> = _fragmentParams

    /**
     * `toSerialized` gives the loader a subject that serializes its emissions, so calls from
     * different threads do not overlap.
     */
    private val suggestionsObserver: Subject<Suggestions> = PublishSubject.create<Suggestions>()
    private val suggestionLoader: AutoSuggestLoader =
        AutoSuggestLoader(
            suggestionsDataSource,
            suggestionsObserver.toSerialized()
        )

    /**
     * Setting the OTP data recomputes whether any files or OTP exist.
     */
    var currentOtpAdapterData: RecordTotp? = null
        set(value) {
            field = value
            updateFilesOrOtpExist()
        }

    /**
     * Guarded by synchronizing on the list itself; `saveRecordType` hands this same list instance
     * to the state machine rather than a copy.
     */
    private val _currentFilesAdapterData: MutableList<FileRecordUiData> = mutableListOf()

    @Volatile
    private var originalRecordFileRecordUiData: List<FileRecordUiData>? = null

    /**
     * The subscription starts before `load()` because a `PublishSubject` does not replay, and
     * anything emitted before subscribing would be lost.
     */
    init {
        observeSuggestions()
        suggestionLoader.load()
    }

    /**
     * Sets the lateinit field read by `initialRecordTemplate` and republishes the params to
     * observers.
     */
    fun setFragmentParams(params: RecordTypeFragmentParams) {
        fragmentParams = params
        _fragmentParams.value = params
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Entering edit mode clears the discard flag; leaving edit mode keeps it.
     */
    fun toggleEditMode(inEditMode: Boolean) {
        _editModeLiveData.value = inEditMode
        if (inEditMode) {
            discardedChanges = false
        }
    }

    fun fileDownloadRequested(recordUid: String, fileRecordUid: String) {
        _filesFragmentViewEvent.value =
            ViewEvent(FilesFragmentSharedViewEvent.FileDownloadRequested(recordUid, fileRecordUid))
    }

    /**
     * Files and TOTP are taken from the current adapter state at call time, and the record-type
     * data comes from the caller; then the machine is asked whether everything is ready.
     */
    fun saveRecordType(recordType: SaveData.RecordType) {
        synchronized(lock) {
            saveStateMachine.provide(SaveData.Files(_currentFilesAdapterData))
            saveStateMachine.provide(SaveData.RecordTotpSaveData(currentOtpAdapterData))
            saveStateMachine.provide(recordType)

            checkIsReadyToSave()
        }
    }

    /**
     * The same monitor is re-entered when called from `saveRecordType`, which works because JVM
     * monitors are reentrant; in the not-ready state nothing happens.
     */
    private fun checkIsReadyToSave() {
        synchronized(lock) {
            when (val state = saveStateMachine.state()) {
                SaveStateMachine.State.NotReadyToSave -> Unit
                is SaveStateMachine.State.ReadyToSave -> {
                    saveInternal(
                        state.recordType.typedRecordFieldData,
                        state.recordType.currentTemplate,
                        state.recordType.typedRecord,
                        state.totp.recordTotp,
                        state.files.fileRecords
                    )
                }
            }
        }
    }

    private fun saveInternal(
        typedRecordFieldData: TypedRecordFieldData?,
        currentTemplate: RecordTemplate?,
        typedRecord: TypedRecord?,
        recordTotp: RecordTotp?,
        fileData: List<FileRecordUiData>?
    ) {
        // With no logged-in user the method returns at once: nothing is saved, no dialog is shown
        // and the state machine is left as it is.
        val userId = getCurrentUserId() ?: return
        coroutineHelper.launchOnMain {
            // Missing field data or template count as a failed save.
            val recordSaveResult = typedRecordFieldData != null && currentTemplate != null &&
                typedRecordSaver.save(
                    typedRecordFieldData,
                    currentTemplate,
                    typedRecord,
                    originalRecord,
                    editableRecord,
                    userId,
                    recordTotp,
                    fileData.orEmpty()
                )

            // Both outcomes clear the state machine, so the next save must provide all three
            // pieces again.
            if (!recordSaveResult) {
                displayDialog(
                    R.string.Error,
                    getString(R.string.Save_error),
                    R.string.OK
                )
                saveStateMachine.clear()
            } else {
                // Post-processing finishes on IO before the success events go out, so observers
                // see `RecordSuccessfullySaved` only after it completes.
                doSavePostProcessing()
                _recordTypeFragmentViewEvent.value =
                    RecordTypeFragmentSharedViewEvent.RecordSuccessfullySaved(editableRecord)
                _filesFragmentViewEvent.value = ViewEvent(FilesFragmentSharedViewEvent.RecordSuccessfullySaved)
                saveStateMachine.clear()
            }
        }
    }

    private suspend fun doSavePostProcessing() {
        coroutineHelper.ioContext {
            recordEditSavePostProcessor.doPostSaveProcessing(originalRecord, editableRecord)
        }
    }

    /**
     * Emits the scanned event only when the processor returns true; `record.uid!!` throws if the
     * record has no uid.
     */
    fun breachWatchAddRecordToScan(record: Record) {
        coroutineHelper.launchOnMain {
            if (breachWatchScanRecord(record)) {
                _recordTypeFragmentViewEvent.value =
                    RecordTypeFragmentSharedViewEvent.RecordSuccessfullyBreachWatchScanned(record.uid!!)
            }
        }
    }

    private suspend fun breachWatchScanRecord(record: Record): Boolean {
        return coroutineHelper.ioContext {
            breachWatchScanRecordProcessor.breachWatchScanRecord(record)
        }
    }

    /**
     * Null when no local user is logged in; save, discard and file loading all stop early in that
     * case.
     */
    fun getCurrentUserId(): Int? {
        return loginStatus.localUser?.id
    }

    private fun getString(stringId: Int): String {
        return resourcesProvider.getString(stringId)
    }

    /**
     * Sends a dialog request to the record-type fragment as a one-shot event.
     */
    private fun displayDialog(@StringRes titleId: Int, messageMaybe: String? = null, @StringRes positiveButtonId: Int) {
        _recordTypeFragmentViewEvent.value =
            RecordTypeFragmentSharedViewEvent.DialogMessage(titleId, messageMaybe, positiveButtonId)
    }

    fun discardChanges() {
        coroutineHelper.launchOnMain {
            // A record counts as existing only if it has a non-blank uid; otherwise it is treated
            // as never saved.
            val isEditingExistingRecord = originalRecord != null && !originalRecord!!.uid.isNullOrBlank()

            if (isEditingExistingRecord) {
                // The revision is raised to the stored one if that is higher, so the forced save
                // of the original is not written behind the database, e.g. local 5, stored 7 gives
                // 7.
                originalRecord!!.revision = getCurrentRevision(originalRecord!!)
                coroutineHelper.ioContext {
                    // The original is written back without marking it modified and with force,
                    // restoring the pre-edit contents.
                    recordDaoFacade.save(
                        originalRecord,
                        RecordDAO.Extra.Save,
                        RecordDAO.RecordModified.DoNotMarkRecordModified,
                        RecordDAO.Force.Force
                    )
                }
            } else {
                // A record that was never saved is removed together with its attached files
                val userId = getCurrentUserId() ?: return@launchOnMain
                editableRecord.typedRecord?.let { typedRecord ->
                    coroutineHelper.ioContext {
                        recordTypeFileUtil.getFileRecordUids(typedRecord).forEach { fileUid ->
                            fileRecordRepository.deleteFileRecord(userId, fileUid)
                        }
                    }
                }
                coroutineHelper.ioContext {
                    recordDaoFacade.delete(editableRecord.uid)
                }
            }

            // Set after either branch; observers in every fragment then get `DiscardChanges`.
            discardedChanges = true
            _allFragmentViewEvents.value = TypedRecordsAllFragmentsSharedViewEvent.DiscardChanges
        }
    }

    /**
     * Loads a typed record on the IO context; null when the processor finds none.
     */
    suspend fun getTypedRecord(userId: Int, recordUid: String): TypedRecord? {
        return coroutineHelper.ioContext {
            typedRecordProcessor.getRecord(userId, recordUid)
        }
    }

    /**
     * Returns the larger of the local and stored revisions: local 3 and stored 4 gives 4, local 4
     * and stored 3 gives 4, and no stored record gives the local value.
     */
    private suspend fun getCurrentRevision(localRecord: Record): Long {
        val currentRecordInDatabase = coroutineHelper.ioContext {
            recordDaoFacade.getRecordByUid(localRecord.uid)
        }

        return if (currentRecordInDatabase != null &&
            currentRecordInDatabase.revision > localRecord.revision
        ) {
            currentRecordInDatabase.revision
        } else {
            localRecord.revision
        }
    }

    /**
     * Delegates to the aggregator, adding the original record and the discard flag to the caller's
     * snapshots.
     */
    fun containsChanges(
        modifiedRecord: TypedRecord?,
        recordTotp: RecordTotp?,
        currentTemplate: RecordTemplate?,
        typedRecordDataSnapshot: RecordTypeFieldsAdapter.TypedRecordDataSnapshot,
        typedRecordFileDataSnapshot: TypedRecordFileDataSnapshot
    ): Boolean {
        return recordTypeChangeAggregator.containsChanges(
            modifiedRecord,
            originalRecord,
            currentTemplate,
            recordTotp,
            discardedChanges,
            typedRecordDataSnapshot,
            typedRecordFileDataSnapshot
        )
    }

    /**
     * Toggles the flag on the passed record and persists it synchronously on the calling thread,
     * with no coroutine.
     */
    fun changeFavorite(record: Record) {
        record.isFavorite = !record.isFavorite
        ensureRevisionAndSaveRecord(record)
    }

    fun changeWatchFavorite(record: Record) {
        record.isWatchFavorite = !record.isWatchFavorite
        ensureRevisionAndSaveRecord(record)
    }

    /**
     * Runs the default-payment update in a main-thread coroutine; nothing is reported back.
     */
    fun changeDefaultPayment(isDefault: Boolean, record: Record) {
        coroutineHelper.launchOnMain {
            recordDefaults.updateDefaultPaymentCard(isDefault, record)
        }
    }

    /**
     * Unlike `getCurrentRevision`, this copies the stored revision unconditionally, even if it is
     * lower, then saves with the record marked modified and without force.
     */
    private fun ensureRevisionAndSaveRecord(record: Record) {
        val recordFromDb = recordDaoFacade.getRecordByUid(record.uid)
        recordFromDb?.let { record.revision = it.revision }
        recordDaoFacade.save(
            record,
            RecordDAO.Extra.DoNotSave,
            RecordDAO.RecordModified.MarkRecordModified,
            RecordDAO.Force.DoNotForce
        )
    }

    /**
     * `scan` emits the empty seed first and then each merged total, so `_suggestions` grows as the
     * loader reports more; the empty error handler means an error ends the stream without any
     * further update.
     */
    private fun observeSuggestions() {
        val disposable = suggestionsObserver
            .scan(
                initialSuggestions,
                suggestionsReducer()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _suggestions.value = it },
                {}
            )
        disposables.add(disposable)
    }

    /**
     * Each collection is combined with `+`; for the item map the earlier non-null value wins, e.g.
     * agg {a→y}, new {a→x} gives y, while agg {a→null}, new {a→x} gives x.
     */
    private fun suggestionsReducer(): BiFunction<Suggestions, Suggestions, Suggestions> {
        return BiFunction { agg, new ->
            val suggestedItemMap: MutableMap<String, String?> = mutableMapOf()
            (agg.suggestedItemMap.keys + new.suggestedItemMap.keys).forEach {
                suggestedItemMap[it] = agg.suggestedItemMap[it] ?: new.suggestedItemMap[it]
            }

            Suggestions(
                agg.titles + new.titles,
                agg.logins + new.logins,
                agg.urls + new.urls,
                agg.fieldNames + new.fieldNames,
                agg.fieldValues + new.fieldValues,
                suggestedItemMap,
                agg.v3TextNames + new.v3TextNames,
                agg.v3TextValues + new.v3TextValues,
                agg.v3Emails + new.v3Emails,
                agg.v3HiddenNames + new.v3HiddenNames,
                agg.v3HiddenValues + new.v3HiddenValues
            )
        }
    }

    /**
     * Replaces the contents in place, keeping the same list instance that saves refer to, then
     * recomputes the files-or-OTP flag.
     */
    fun setCurrentFilesAdapterData(fileRecords: List<FileRecordUiData>) {
        synchronized(_currentFilesAdapterData) {
            _currentFilesAdapterData.clear()
            _currentFilesAdapterData.addAll(fileRecords)
            fileCountChanged()
        }
    }

    /**
     * A file whose uid is already in the list is ignored, so duplicates are never added.
     */
    fun addCurrentFilesAdapterDataFile(fileRecord: FileRecordUiData) {
        synchronized(_currentFilesAdapterData) {
            if (_currentFilesAdapterData.none { it.uid == fileRecord.uid }) {
                _currentFilesAdapterData.add(fileRecord)
                fileCountChanged()
            }
        }
    }

    fun deleteCurrentFilesAdapterDataFile(fileRecordUid: String) {
        synchronized(_currentFilesAdapterData) {
            val index = _currentFilesAdapterData.indexOfFirst { it.uid == fileRecordUid }
            // `indexOfFirst` returns -1 when no uid matches; the range check turns that into a
            // no-op.
            if (index in 0 until _currentFilesAdapterData.size) {
                _currentFilesAdapterData.removeAt(index)
                fileCountChanged()
            }
        }
    }

    /**
     * Swaps in the updated entry with the same uid; the count does not change, so the files-or-OTP
     * flag is not recomputed, and an unknown uid is ignored.
     */
    fun replaceCurrentFilesAdapterDataFile(fileRecord: FileRecordUiData) {
        synchronized(_currentFilesAdapterData) {
            val index = _currentFilesAdapterData.indexOfFirst { it.uid == fileRecord.uid }
            if (index in 0 until _currentFilesAdapterData.size) {
                _currentFilesAdapterData[index] = fileRecord
            }
        }
    }

    private fun fileCountChanged() {
        updateFilesOrOtpExist()
    }

    /**
     * True if any file is listed or OTP data is set; e.g. no files and OTP set gives true, and
     * removing the OTP with no files gives false and emits an event.
     */
    private fun updateFilesOrOtpExist() {
        val fileExists = _currentFilesAdapterData.isNotEmpty() || currentOtpAdapterData != null
        if (fileExists != filesOrOtpExist) {
            filesOrOtpExist = fileExists
        }
    }

    /**
     * Requires `setFragmentParams` to have run first; when the fragment opens for a file upload,
     * the File standard template is used instead of the usual starting template.
     */
    fun initialRecordTemplate(): RecordTemplate {
        return if (fragmentParams.showUploadFileOnStartup) {
            sortedRecordTemplates.getRecordTemplate(RecordTypes.StandardTemplates.File.id)
        } else {
            sortedRecordTemplates.getStartingRecordTemplate()
        }
    }

    /**
     * Only the first string-typed password field of each record is considered, and only its first
     * value is compared.
     */
    fun didPasswordChange(oldRecord: Record, newRecord: Record): DidPasswordChangeResult {
        val oldTypedRecord = oldRecord.typedRecord ?: return DidPasswordChangeResult.PasswordDidNotChange
        val oldFields = oldTypedRecord.fields ?: return DidPasswordChangeResult.PasswordDidNotChange
        val oldPasswordField = oldFields.filterIsInstance<DataStringType>().firstOrNull { dataString ->
            dataString.type == Fields.KnownFields.Password.id
        } ?: return DidPasswordChangeResult.PasswordDidNotChange

        val newTypedRecord = newRecord.typedRecord ?: return DidPasswordChangeResult.PasswordDidNotChange
        val newFields = newTypedRecord.fields ?: return DidPasswordChangeResult.PasswordDidNotChange
        val newPasswordField = newFields.filterIsInstance<DataStringType>().firstOrNull { dataString ->
            dataString.type == Fields.KnownFields.Password.id
        } ?: return DidPasswordChangeResult.PasswordDidNotChange

        // Both fields must have a value, so a password that was added or cleared counts as
        // unchanged; e.g. "a" to "b" gives `PasswordChanged("a", "b")`.
        if (oldPasswordField.hasValue() && newPasswordField.hasValue() && oldPasswordField.value[0] != newPasswordField.value[0]) {
            return DidPasswordChangeResult.PasswordChanged(oldPasswordField.value[0], newPasswordField.value[0])
        }

        return DidPasswordChangeResult.PasswordDidNotChange
    }

    /**
     * Delegates the share check, including the emergency condition, to the pre-share logic.
     */
    fun isSharingAllowed(emergencyCheck: EmergencyCheck): PreSharedAllowedLogic.PreSharedAllowedLogicResult {
        return preSharedAllowedLogic.isShareRecordAllowed(emergencyCheck)
    }

    /**
     * Allowed unless the `restrictOneTimeShare` enforcement is set to true.
     */
    fun isOneTimeShareAllowed(): Boolean {
        return !enforcementHelper.getBoolean(Enforcement.restrictOneTimeShare)
    }

    fun areFileUploadsInProgress() = fileUploadInProgress

    fun allFileUploadsCompleted() {
        fileUploadInProgress = false
    }

    fun fileUploadStarted() {
        fileUploadInProgress = true
    }

    /**
     * Reports whether the key manager currently holds keys.
     */
    fun encryptionKeysSet() = keyManager.haveKeys()

    private fun loadOriginalRecordFileRecordUiData(recordUid: String) {
        val userId = getCurrentUserId() ?: return
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                // If the record cannot be loaded, the previously loaded file list stays in place.
                val originalTypedRecord = typedRecordProcessor.getRecord(userId, recordUid) ?: return@ioContext

                val fileRecordUids = recordTypeFileUtil.getFileRecordUids(originalTypedRecord)
                val fileRecords = fileRecordRepository.getFileRecords(userId, fileRecordUids)

                // Each stored file record is converted into UI data tied to this record's uid.
                originalRecordFileRecordUiData = fileRecords.map { fileRecord ->
                    FileRecordUiData.fromFileRecord(fileRecord, recordUid)
                }
            }
        }
    }

    fun getTypedRecordFileDataSnapshot(): TypedRecordFileDataSnapshot {
        // The file list is copied under the lock and wrapped read-only, so later edits to the
        // file list do not show through the snapshot.
        val currentFileList = synchronized(_currentFilesAdapterData) {
            Collections.unmodifiableList(_currentFilesAdapterData.toList())
        }

        // Wrapped without copying; this class replaces that list as a whole and never mutates it.
        // When nothing has been loaded yet, an empty list is used.
        val originalFileList = originalRecordFileRecordUiData?.let {
            Collections.unmodifiableList(it)
        } ?: emptyList()

        return TypedRecordFileDataSnapshot(
            originalFileList,
            currentFileList
        )
    }

    /**
     * Delegates the free-plan record limit check to the helper.
     */
    fun isFreeRecordLimitReached() = freeRecordLimitHelper.isFreeRecordLimitReached()

    /**
     * Returns null for a null typed record; otherwise the field utilities extract the password.
     */
    fun getPasswordFromTypedRecord(typedRecord: TypedRecord?): String? {
        return typedRecord?.let { recordTypeFieldUtils.getTypedRecordPassword(typedRecord) }
    }
}
