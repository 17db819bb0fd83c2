/*
 * Keeps one shared folder and the user's pending edits to it, and reports each outcome to the
 * screen as a one-shot event through LiveData. The flow runs load, then edits, then save.
 * loadSharedFolder fetches the folder on the IO context, stores it, and seeds the pending updates
 * from it. setUpdatedUsers and setUpdatedRecords replace parts of those updates, and hasChanges
 * compares them with the loaded folder. saveSharedFolder runs the save on the IO context and turns
 * its result into a view event, but it does nothing until a load has succeeded.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.SaveSharedFolderHelper
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.SaveSharedFolderResult
import com.peldenia.android_apps.keeper.sharedfoldermanagement.domain.SharedFolderUpdates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ManageSharedFolderViewModel(
    private val sharedFolderService: SharedFolderService,
    private val saveSharedFolderHelper: SaveSharedFolderHelper,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {

    /**
     * sendViewEvent writes this with setValue, which LiveData permits only on the main thread, so
     * every event must be sent from there.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<ManageSharedFolderViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<ManageSharedFolderViewEvent>> = _viewEvents

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Both stay null until a load succeeds. While either is null, hasChanges returns false,
     * saveSharedFolder returns early and the setUpdated methods keep null.
     */
    private var sharedFolder: SharedFolderVo? = null
    private var sharedFolderUpdates: SharedFolderUpdates? = null

    private var loadSharedFolderJob: Job? = null
    private var saveSharedFolderJob: Job? = null

    fun loadSharedFolder(uid: String) {
        // Only a load still in progress blocks a call. A later load replaces the folder and resets
        // any pending edits.
        if (loadSharedFolderJob?.isActive == true) {
            return
        }
        loadSharedFolderJob = coroutineHelper.launchOnMain {
            val loadedSharedFolder = coroutineHelper.ioContext {
                sharedFolderService.fetchFolder(uid)
            }
            // When nothing is found, earlier state is left untouched, so a first load that fails
            // leaves the model uninitialized.
            if (loadedSharedFolder == null) {
                sendViewEvent(ManageSharedFolderViewEvent.SharedFolderNotFound)
            } else {
                sharedFolder = loadedSharedFolder
                val users = allUsers(loadedSharedFolder)
                // The updates start equal to the folder's current users, teams and records, so
                // hasChanges is false until a setter changes them.
                sharedFolderUpdates = SharedFolderUpdates(
                    users,
                    loadedSharedFolder.sharedRecords
                )
                sendViewEvent(ManageSharedFolderViewEvent.SharedFolderLoaded(loadedSharedFolder))
            }
        }
    }

    fun hasChanges(): Boolean {
        val sharedFolder = sharedFolder ?: return false
        val updates = sharedFolderUpdates ?: return false
        return saveSharedFolderHelper.hasChanges(sharedFolder, updates)
    }

    fun saveSharedFolder() {
        // The folder and updates are captured before launch, so edits made while a save runs are
        // not part of that save.
        val sharedFolder = sharedFolder ?: return
        val updates = sharedFolderUpdates ?: return
        if (saveSharedFolderJob?.isActive == true) {
            return
        }
        saveSharedFolderJob = coroutineHelper.launchOnMain {
            showProgressBar()
            val result = coroutineHelper.ioContext {
                saveSharedFolderHelper.saveUpdatesToSharedFolder(sharedFolder, updates)
            }
            // The progress bar stays visible for the save time plus 500 ms before any result event
            // is sent.
            delay(500)
            hideProgressBar()
            when (result) {
                is SaveSharedFolderResult.Success -> {
                    // This is set before SharedFolderSaved is sent, so an observer reacting to
                    // that event already reads exiting as true.
                    exiting = true
                    sendViewEvent(ManageSharedFolderViewEvent.SharedFolderSaved)
                }
                is SaveSharedFolderResult.Failure -> showMessageDialog(result.errorMessageProperties)
                is SaveSharedFolderResult.ShowPaidFeatureUpsell -> {
                    sendViewEvent(
                        ManageSharedFolderViewEvent.ShowPlgPaymentDialog(
                            result.analyticsId,
                            result.paymentMode,
                            result.dialogType
                        )
                    )
                }
            }
        }
    }

    private fun showProgressBar() {
        sendViewEvent(ManageSharedFolderViewEvent.ShowProgressBar(true))
    }

    private fun hideProgressBar() {
        sendViewEvent(ManageSharedFolderViewEvent.ShowProgressBar(false))
    }

    private fun showMessageDialog(messageProperties: MessageProperties) {
        sendViewEvent(ManageSharedFolderViewEvent.ShowMessageDialog(messageProperties))
    }

    private fun sendViewEvent(viewEvent: ManageSharedFolderViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    /**
     * Stays true once any load has succeeded, even if a later load reports SharedFolderNotFound.
     */
    fun isSharedFolderInitialized(): Boolean {
        return sharedFolder != null
    }

    fun setUpdatedUsers(userList: List<Manageable>) {
        // This is a safe call, so a list passed in before a successful load is dropped.
        sharedFolderUpdates = sharedFolderUpdates?.copy(users = userList)
    }

    fun setUpdatedRecords(recordList: List<SharedFolderRecordVo>) {
        sharedFolderUpdates = sharedFolderUpdates?.copy(records = recordList)
    }

    // Shared users followed by shared teams
    private fun allUsers(vo: SharedFolderVo): List<Manageable> {
        val sharedUsers: List<Manageable> = vo.sharedUsers
        // Two shared users and one team give a three-item list, with the users first.
        return sharedUsers + vo.sharedTeams
    }

    /**
     * Only a successful save sets this, and nothing in this class resets it.
     */
    var exiting: Boolean = false
}
