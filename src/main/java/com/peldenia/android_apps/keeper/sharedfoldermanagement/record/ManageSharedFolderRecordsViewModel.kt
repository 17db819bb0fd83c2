/*
 * Keeps the editable list of a shared folder's records as sorted rows and supports selecting them,
 * deleting them, toggling edit or share permission on them and adding new ones. The `rows` list
 * and `selectedRowIds` set are the shared state. Each change builds a new list on the IO context,
 * assigns it back on main, then reports it through `ViewEvent`s on LiveData. `initSharedFolder`
 * must run first, because later calls read the `lateinit` folder. Selection, delete and permission
 * changes share `selectionJob`, so a call that arrives while one of these is running is dropped.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivityParams
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivityResult
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions.SharedFolderRecordPermissionsFragmentParams
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions.SharedFolderRecordPermissionsFragmentResult
import com.peldenia.android_apps.keeper.sharedfoldermanagement.replace
import kotlinx.coroutines.Job

internal class ManageSharedFolderRecordsViewModel(
    private val recordDaoFacade: RecordDaoFacade,
    private val enforcementHelper: EnforcementHelper,
    private val resourceProvider: ResourceProvider,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(
        viewModelScope,
        contextProvider = contextProvider
    )

    /**
     * Reading this before `initSharedFolder` throws `UninitializedPropertyAccessException`, and
     * `addRecordsClicked` and the Set-based `createRows` both read it.
     */
    private lateinit var sharedFolder: SharedFolderVo
    /**
     * Never changed in place; each operation assigns a new list, so the lists already sent in
     * events stay as they were.
     */
    private var rows: List<Row> = listOf()
    /**
     * Holds `Row.id` values, which other methods compare against record uids and pass on as
     * excluded record uids.
     */
    private val selectedRowIds = HashSet<String>()
    var inSelectionMode = ObservableBoolean()
    /**
     * Stays false until the launch in `initSharedFolder` finishes, so permission params built
     * earlier carry false.
     */
    var canManageRecords = false
    private var selectionJob: Job? = null

    private val _viewEvents = MutableLiveData<ViewEvent<ManageSharedFolderRecordsViewEvent>>()

    fun viewEvents(): LiveData<ViewEvent<ManageSharedFolderRecordsViewEvent>> = _viewEvents

    fun initSharedFolder(sharedFolder: SharedFolderVo) {
        this.sharedFolder = sharedFolder
        coroutineHelper.launchOnMain {
            // The permission check runs on the IO context, and rows are built only after it
            // returns.
            canManageRecords = coroutineHelper.ioContext { sharedFolder.manageRecordPermission().granted() }
            rows = createRows(sharedFolder.sharedRecords)
            notifyRowsUpdated()
        }
    }

    /**
     * Records that `getRecord` can't find are dropped silently, and the rest are ordered by Row's
     * own ordering.
     */
    private suspend fun createRows(records: List<SharedFolderRecordVo>): List<Row> = coroutineHelper.ioContext {
        records.mapNotNull { sharedFolderRecord ->
            recordDaoFacade.getRecord(sharedFolderRecord.recordUid)
                ?.let { record ->
                    Row(
                        sharedFolderRecord,
                        record.title,
                        record.login
                    )
                }
        }
            .sorted()
    }

    fun toggleRowSelection(row: Row) {
        if (isSelectionJobActive()) {
            return
        }
        selectionJob = coroutineHelper.launchOnMain {

            // `remove` returns true when the id was present. From an empty set, tapping A gives
            // `selected` true and `selectionJustStarted` true, so every row gets `selected` true
            // or false. Tapping A again gives `selected` false, and only A's row changes.
            val selected = !selectedRowIds.remove(row.id)
            val selectionJustStarted = selected && selectedRowIds.isEmpty()
            if (selected) {
                selectedRowIds.add(row.id)
            }

            // The lambda reads `rows` from the IO thread while other launches can't replace it,
            // since `selectionJob` blocks them.
            rows = coroutineHelper.ioContext {
                if (selectionJustStarted) {
                    rows.map { it.copy(selected = it.id == row.id) }
                } else {
                    rows.replace(
                        { it.id == row.id },
                        { it.copy(selected = selected) })
                }
            }

            notifySelectedItemCountUpdated()
            notifyRowsUpdated()
        }
    }

    fun clearSelection() {
        // Waits for a running selection job so its result can't land after, and overwrite, the
        // cleared rows.
        coroutineHelper.launchOnMain {
            if (isSelectionJobActive()) {
                selectionJob?.join()
            }

            rows = coroutineHelper.ioContext {
                // Uses null for every row, unlike a started selection, which marks unselected rows
                // false.
                rows.map { it.copy(selected = null) }
            }

            selectedRowIds.clear()
            notifySelectedItemCountUpdated()
            notifyRowsUpdated()
        }
    }

    /**
     * Removes the rows only from the local list; the change leaves this class only through the
     * `RecordsUpdated` event.
     */
    fun deleteSelectedRows() {
        if (isSelectionJobActive()) {
            return
        }
        selectionJob = coroutineHelper.launchOnMain {
            rows = coroutineHelper.ioContext {
                rows.toMutableList()
                    .apply { removeAll { selectedRowIds.contains(it.id) } }
            }

            selectedRowIds.clear()
            notifySelectedItemCountUpdated()
            notifyRowsUpdated()
        }
    }

    fun toggleSelectedRowsCanSharedPermission() {
        togglePermission(Permission.SHARE)
    }

    fun toggleSelectedRowsCanEditPermission() {
        togglePermission(Permission.EDIT)
    }

    /**
     * With A (`canEdit` true) and B (false) selected, `anyUnchecked` is true and both become true.
     * If both were already true, both become false. With nothing selected no row matches.
     */
    private fun togglePermission(permission: Permission) {
        if (isSelectionJobActive()) {
            return
        }
        selectionJob = coroutineHelper.launchOnMain {
            rows = coroutineHelper.ioContext {
                // Grant the permission to all selected rows unless every one of them already has it
                val anyUnchecked = rows
                    .filter { selectedRowIds.contains(it.id) }
                    .any { !it.hasPermission(permission) }
                rows.replace(
                    { selectedRowIds.contains(it.id) },
                    { it.setHasPermission(permission, anyUnchecked) }
                )
            }

            notifyRowsUpdated()
        }
    }

    /**
     * Records already in the folder are left out of the picker, and so are share-restricted ones,
     * since a shared folder can't take them.
     */
    private fun createAddRecordsActivityParams(): AddRecordsActivityParams =
        AddRecordsActivityParams.DefaultParams(excludedRecordUids = rows.map { it.id }
            .toSet(), excludeShareRestrictedRecords = true)

    /**
     * An empty pick returns early, so no rows are rebuilt and no events are sent.
     */
    fun handleAddRecordsActivityResult(result: AddRecordsActivityResult) {
        if (result.selectedRecordUids.isEmpty()) {
            return
        }
        coroutineHelper.launchOnMain {
            // New rows are merged and the whole list re-sorted. Duplicates aren't filtered here;
            // the picker already excludes the uids of existing rows.
            val newRows = createRows(result.selectedRecordUids)
            rows = coroutineHelper.ioContext {
                (rows + newRows).sorted()
            }

            notifyRowsUpdated()
        }
    }

    /**
     * Each new row starts with the folder's default edit and share flags. The result is unsorted,
     * so the caller sorts it.
     */
    private suspend fun createRows(selectedRecordUids: Set<String>): List<Row> = coroutineHelper.ioContext {
        selectedRecordUids.mapNotNull { recordUid ->
            recordDaoFacade.getRecord(recordUid)
                ?.let {
                    Row(
                        SharedFolderRecordVo(
                            sharedFolder.uid,
                            recordUid,
                            it.recordKey,
                            sharedFolder.isDefaultCanEdit,
                            sharedFolder.isDefaultCanShare
                        ),
                        it.title,
                        it.login
                    )
                }
        }
    }

    /**
     * Sends two events in a row, the rows for display and then just their `SharedFolderRecordVo`s.
     */
    private fun notifyRowsUpdated() {
        sendViewEvent(ManageSharedFolderRecordsViewEvent.RowsUpdated(rows))
        val updatedRecords = rows.map { it.sharedFolderRecord }
        sendViewEvent(ManageSharedFolderRecordsViewEvent.RecordsUpdated(updatedRecords))
    }

    private fun notifySelectedItemCountUpdated() {
        sendViewEvent(ManageSharedFolderRecordsViewEvent.SelectedRowCountUpdated(selectedRowIds.size))
    }

    private fun sendViewEvent(viewEvent: ManageSharedFolderRecordsViewEvent) {
        // `setValue` must run on the main thread; each caller here reaches it from a
        // `launchOnMain` block.
        _viewEvents.value = ViewEvent(viewEvent)
    }

    private fun isSelectionJobActive(): Boolean {
        // A null, completed or cancelled job counts as inactive.
        return selectionJob?.isActive == true
    }

    private fun Row.hasPermission(permission: Permission): Boolean =
        when (permission) {
            Permission.EDIT -> sharedFolderRecord.canEdit
            // SHARE is stored as `canReshare` on the record.
            Permission.SHARE -> sharedFolderRecord.canReshare
        }

    private fun Row.setHasPermission(
        permission: Permission,
        hasPermission: Boolean
    ): Row {
        val newSharedFolderRecord = when (permission) {
            Permission.EDIT -> sharedFolderRecord.copy(canEdit = hasPermission)
            Permission.SHARE -> sharedFolderRecord.copy(canReshare = hasPermission)
        }

        return copy(sharedFolderRecord = newSharedFolderRecord)
    }

    /**
     * Passes the current `canManageRecords`, which is false if the init launch hasn't finished
     * yet.
     */
    fun createRecordPermissionsParams(row: Row): SharedFolderRecordPermissionsFragmentParams {
        return SharedFolderRecordPermissionsFragmentParams(
            row.sharedFolderRecord,
            row.title,
            canManageRecords
        )
    }

    fun handleRecordPermissionFragmentResult(bundle: Bundle) {
        // A bundle that yields no result is ignored. Otherwise the row is matched by record uid,
        // and its whole `SharedFolderRecordVo` is replaced.
        val result = SharedFolderRecordPermissionsFragmentResult.fromBundle(bundle) ?: return
        coroutineHelper.launchOnMain {
            rows = coroutineHelper.ioContext {
                rows.replace(
                    { it.id == result.sharedFolderRecord.recordUid },
                    { it.copy(sharedFolderRecord = result.sharedFolderRecord) }
                )
            }

            notifyRowsUpdated()
        }
    }

    private suspend fun isRestrictSharingEnforced() = coroutineHelper.ioContext {
        // Read on the IO context, so `addRecordsClicked` suspends here before deciding.
        enforcementHelper.getBoolean(Enforcement.restrictSharingAll)
    }

    fun addRecordsClicked() {
        coroutineHelper.launchOnMain {
            val restrictedByAdmin = isRestrictSharingEnforced()
            // The admin restriction is checked first, so when both checks fail, only its message
            // is shown.
            when {
                restrictedByAdmin -> {
                    showBasicError(message = getString(R.string.kfg_share_restricted_by_admin))
                }
                !sharedFolder.manageRecordPermission().granted() -> {
                    showBasicError(
                        getString(R.string.sf_missing_permission),
                        getString(R.string.sf_permission_modify_records)
                    )
                }
                else -> {
                    // Launching the picker is left to the view, which receives the params through
                    // the event.
                    val params = createAddRecordsActivityParams()
                    sendViewEvent(ManageSharedFolderRecordsViewEvent.LaunchAddRecords(params))
                }
            }
        }
    }

    /**
     * Without a title, the generic error string is used, and the dialog gets only an OK button.
     */
    private fun showBasicError(
        title: String = getString(R.string.Error),
        message: String
    ) {
        showMessageDialog(
            MessageProperties(
                titleText = title,
                messageText = message,
                positiveText = getString(R.string.OK)
            )
        )
    }

    private fun showMessageDialog(messageProperties: MessageProperties) {
        sendViewEvent(ManageSharedFolderRecordsViewEvent.ShowMessageDialog(messageProperties))
    }

    private fun getString(@StringRes stringRes: Int) = resourceProvider.getString(stringRes)

    /**
     * Tells `togglePermission` and the Row helpers which of the record's two flags to read or set.
     */
    private enum class Permission {
        EDIT, SHARE
    }
}
