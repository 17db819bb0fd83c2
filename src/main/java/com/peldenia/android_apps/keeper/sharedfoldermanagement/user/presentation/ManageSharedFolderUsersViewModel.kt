/*
 * Keeps the list of user and team rows for one shared folder and sends every change to the view as
 * a one-shot LiveData event. initSharedFolder must run first: it stores the folder, works out
 * whether the current user may manage users, and builds the sorted rows. Selection, deletion and
 * permission edits each rebuild the rows list on an IO context, then send RowsUpdated followed by
 * UsersUpdated. A single selectionJob keeps these edits from overlapping: a new toggle, delete or
 * permission change is dropped while one is still running, and clearSelection waits for it
 * instead. Results from the add-users and permission screens are merged into rows the same way.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.replace
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.domain.ContactMapper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsFragmentParams
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsFragmentResult
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewEvent.LaunchAddUsers
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewEvent.RowsUpdated
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewEvent.SelectedRowCountUpdated
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewEvent.ShowMessageDialog
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewEvent.UsersUpdated
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.Row.TeamRow
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.Row.UserRow
import kotlinx.coroutines.Job

class ManageSharedFolderUsersViewModel(
        private val settings: Settings,
        private val enforcementHelper: EnforcementHelper,
        private val contactMapper: ContactMapper,
        private val resourceProvider: ResourceProvider,
        contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Set only by initSharedFolder. addUsersClicked and addContactsToRows read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedFolder: SharedFolderVo

    /**
     * Holds the last toggle, delete or permission coroutine, which isSelectionJobActive checks so
     * these edits never run at the same time.
     */
    private var selectionJob: Job? = null

    /**
     * Ids of the selected rows. It is changed only inside main-context coroutines and read inside
     * the IO blocks of deleteSelectedRows and togglePermission.
     */
    internal val selectedRowIds = HashSet<String>()

    /**
     * Reassigned after every edit rather than changed in place, and always kept in the sort order
     * of Row.
     */
    internal var rows = listOf<Row>()

    /**
     * Stays false until the IO check launched by initSharedFolder finishes.
     * createUserPermissionsParams passes it on.
     */
    var canManageUsers: Boolean = false

    private val _viewEvents = MutableLiveData<ViewEvent<ManageSharedFolderUsersViewEvent>>()
    internal fun viewEvents(): LiveData<ViewEvent<ManageSharedFolderUsersViewEvent>> = _viewEvents

    var inSelectionMode = ObservableBoolean()

    fun initSharedFolder(sharedFolder: SharedFolderVo) {
        this.sharedFolder = sharedFolder

        // The permission check runs on the IO context, and rows are built and published only after
        // it completes.
        coroutineHelper.launchOnMain {
            canManageUsers = coroutineHelper.ioContext {
                sharedFolder.manageUserPermission().granted()
            }

            val sharedUsers = sharedFolder.sharedUsers
            val sharedTeams = sharedFolder.sharedTeams

            rows = createRows(sharedUsers, sharedTeams)
            notifyRowsUpdated()
        }
    }

    /**
     * Each user row is flagged when its email equals the stored account email. Users and teams are
     * merged and then sorted together.
     */
    private suspend fun createRows(users: List<SharedFolderUserVo>,
                                   teams: List<SharedFolderTeamVo>) =
            coroutineHelper.ioContext {

                val userEmail = getUserEmail()

                (users.map { user ->
                    Row.UserRow(
                            user,
                            userEmail == user.email()
                    )
                } + teams.map { team -> Row.TeamRow(team) }).sorted()
            }

    /**
     * Taps that arrive while another selection job is running are ignored rather than queued.
     */
    fun toggleRowSelection(row: Row) {

        if (isSelectionJobActive()) {
            return
        }

        selectionJob = coroutineHelper.launchOnMain {

            // remove returns true when the row was already selected, so a second tap on the same
            // row unselects it.
            val rowUnselected = selectedRowIds.remove(row.id)
            val rowSelected = !rowUnselected

            // This is computed before the add below, so it is true only when nothing was selected.
            // For example, tapping row A with an empty set makes this true.
            val isFirstSelectedRow = rowSelected && selectedRowIds.isEmpty()

            if (rowSelected) {
                selectedRowIds.add(row.id)
            }

            rows = coroutineHelper.ioContext {

                // On the first selection every row is copied: A gets true and all others get
                // false, which marks every row for selection. Later taps copy only the tapped row.
                // Unselecting the last row leaves the rows at false; only clearSelection passes
                // null.
                if (isFirstSelectedRow) {
                    rows.map { it.copyRow(it.id == row.id) }
                } else {
                    rows.replace(
                            { it.id == row.id },
                            { it.copyRow(rowSelected) }
                    )
                }
            }

            notifySelectedItemCountUpdated()
            notifyRowsUpdated()
        }
    }

    fun clearSelection() {

        // Waiting on a running selectionJob stops that job's later rows assignment from
        // overwriting this reset.
        coroutineHelper.launchOnMain {

            if (isSelectionJobActive()) {
                selectionJob?.join()
            }

            rows = coroutineHelper.ioContext {
                rows.map { it.copyRow(null) }
            }
            selectedRowIds.clear()

            notifySelectedItemCountUpdated()
            notifyRowsUpdated()
        }
    }

    fun deleteSelectedRows() {

        if (isSelectionJobActive()) {
            return
        }

        // Only the rows list shrinks here. UsersUpdated then carries the remaining manageables to
        // the observer.
        selectionJob = coroutineHelper.launchOnMain {

            rows = coroutineHelper.ioContext {
                rows.toMutableList().apply {

                    removeAll { selectedRowIds.contains(it.id) }
                }
            }
            selectedRowIds.clear()

            notifySelectedItemCountUpdated()
            notifyRowsUpdated()
        }
    }

    fun toggleSelectedRowsManageRecordPermission() {
        togglePermission(ManagePermission.RECORDS)
    }

    fun toggleSelectedRowsManageUserPermission() {
        togglePermission(ManagePermission.USERS)
    }

    /**
     * If any selected row lacks the permission, all selected rows get it; otherwise all lose it.
     * For example, with A allowed and B not, both become allowed, and a second call then revokes
     * it from both. The selection count is not resent because the selection is unchanged.
     */
    private fun togglePermission(managePermission: ManagePermission) {

        if (isSelectionJobActive()) {
            return
        }

        selectionJob = coroutineHelper.launchOnMain {

            rows = coroutineHelper.ioContext {

                val selectedRows = rows.filter { selectedRowIds.contains(it.id) }

                val enablePermissionOnSelectedRows = selectedRows.any {
                    !canManagePermission(it, managePermission)
                }

                rows.replace(
                        { selectedRowIds.contains(it.id) },
                        { setManagePermission(it, managePermission, enablePermissionOnSelectedRows) }
                )
            }

            notifyRowsUpdated()
        }
    }

    /**
     * Sends two events in a fixed order: first the rows for the list, then the plain manageables
     * they wrap.
     */
    private fun notifyRowsUpdated() {
        sendViewEvent(RowsUpdated(rows))
        sendViewEvent(UsersUpdated(rows.map { it.manageable }))
    }

    private fun notifySelectedItemCountUpdated() = sendViewEvent(
            SelectedRowCountUpdated(selectedRowIds.size)
    )

    private fun sendViewEvent(viewEvent: ManageSharedFolderUsersViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    internal fun canManagePermission(row: Row, managePermission: ManagePermission) =
            when (managePermission) {
                ManagePermission.USERS -> row.manageable.canManageUsers()
                ManagePermission.RECORDS -> row.manageable.canManageRecords()
            }

    /**
     * Changes only the wrapped user or team and keeps the row's own type.
     */
    internal fun setManagePermission(row: Row,
                                     managePermission: ManagePermission,
                                     canManagePermission: Boolean): Row =
            when (row) {
                is UserRow -> row.copy(user = row.user.updatePermission(managePermission, canManagePermission))
                is TeamRow -> row.copy(team = row.team.updatePermission(managePermission, canManagePermission))
            }

    /**
     * The result is cast back to E so it can be passed to copy as the user or team of a row.
     */
    private fun <E : Manageable> E.updatePermission(managePermission: ManagePermission,
                                                    canManagePermission: Boolean) =
            (when (managePermission) {
                ManagePermission.USERS -> this.updateCanManageUsers(canManagePermission)
                ManagePermission.RECORDS -> this.updateCanManageRecords(canManagePermission)
            }) as E

    enum class ManagePermission {
        USERS,
        RECORDS
    }

    /**
     * Both variants receive the folder-level canManageUsers flag, not the permissions of the row
     * itself.
     */
    fun createUserPermissionsParams(row: Row) = when (row) {
        is UserRow -> SharedFolderUserPermissionsFragmentParams.UserParams(
                row.user,
                canManageUsers
        )
        is TeamRow -> SharedFolderUserPermissionsFragmentParams.TeamParams(
                row.team,
                canManageUsers
        )
    }

    /**
     * A bundle without a parsable result is ignored. Otherwise the row whose id equals the
     * returned manageable's key is rebuilt from it.
     */
    fun handleUserPermissionFragmentResult(bundle: Bundle) {
        SharedFolderUserPermissionsFragmentResult.fromBundle(bundle)?.let { result ->

            coroutineHelper.launchOnMain {

                rows = coroutineHelper.ioContext {
                    rows.replace(
                            { it.id == result.manageable.key() },
                            { it.copyRow(result.manageable) }
                    )
                }

                notifyRowsUpdated()
            }
        }
    }

    /**
     * Returns the stored value under the "email_address" key; createRows compares user emails
     * against it.
     */
    private fun getUserEmail(): String = settings.getString("email_address")

    fun handleAddUsersActivityResult(contacts: Set<Contact>) {

        // An empty selection from the add screen sends no events and leaves rows unchanged.
        if (contacts.isEmpty()) {
            return
        }

        coroutineHelper.launchOnMain {

            rows = addContactsToRows(contacts)

            notifyRowsUpdated()
        }
    }

    /**
     * The contact mapper turns contacts into new users and teams for this folder. They are
     * appended and the whole list is sorted again. No duplicate check is made here;
     * addUsersClicked passes the existing ids to the picker instead.
     */
    private suspend fun addContactsToRows(contacts: Set<Contact>) =
            coroutineHelper.ioContext {

                val result = contactMapper.mapContactsToSharedFolderUsers(contacts, sharedFolder)

                val usersToAdd = result.users.map { Row.UserRow(it) }
                val teamsToAdd = result.teams.map { Row.TeamRow(it) }

                (rows + usersToAdd + teamsToAdd).sorted()
            }

    /**
     * False when no job has been launched yet and when the last one has completed or been
     * cancelled.
     */
    private fun isSelectionJobActive() = selectionJob?.isActive == true

    private suspend fun isRestrictSharingEnforced() = coroutineHelper.ioContext {
        enforcementHelper.getBoolean(Enforcement.restrictSharingAll)
    }

    /**
     * The checks run in order: first the admin sharing restriction, then the folder's manage-users
     * permission. The picker is launched only if both pass.
     */
    fun addUsersClicked() {

        coroutineHelper.launchOnMain {

            if (isRestrictSharingEnforced()) {
                showBasicError(message = getString(R.string.kfg_share_restricted_by_admin))
                return@launchOnMain
            }

            // Only an explicit false blocks adding users; any other result lets the flow continue.
            if (sharedFolder.canManageUsers() == false) {
                showBasicError(
                        title = getString(R.string.sf_missing_permission),
                        message = getString(R.string.sf_permission_modify_users)
                )
                return@launchOnMain
            }

            // Every current row id is passed to the picker so existing members can be shown as
            // disabled.
            val disabledRowIds = coroutineHelper.ioContext {
                rows.map { it.id }.toSet()
            }

            sendViewEvent(LaunchAddUsers(disabledRowIds))
        }
    }

    /**
     * The title defaults to the generic error string. Every dialog from here has a single OK
     * button.
     */
    private fun showBasicError(title: String = getString(R.string.Error), message: String) {

        showMessageDialog(
                MessageProperties(
                        titleText = title,
                        messageText = message,
                        positiveText = getString(R.string.OK)
                )
        )
    }

    private fun showMessageDialog(messageProperties: MessageProperties) {
        sendViewEvent(ShowMessageDialog(messageProperties))
    }

    private fun getString(stringRes: Int) = resourceProvider.getString(stringRes)
}
