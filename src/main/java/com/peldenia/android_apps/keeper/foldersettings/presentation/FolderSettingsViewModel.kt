/*
 * Holds the editable state of a folder settings screen and writes edits back. The state covers the
 * name, color, shared-folder flag, default permissions and an info dialog, kept in one Compose
 * state object. loadFolderObject fetches one of three folder kinds on an IO thread and keeps it in
 * folderObject. It then copies the folder's name, color and, for shared folders, default
 * permissions into uiState, except where the user is marked as editing. saveFolderObject does
 * something only after a successful load: it picks a save call by the stored object's runtime type
 * and reports the outcome, like load failures, as a one-shot ViewEvent on saveResult.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.foldersettings.R
import com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FolderSettingsViewModel @Inject constructor(
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val saveFolderUseCase: SaveFolderUseCase,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    /**
     * Every change assigns a new copy, so readers of this state see each update as a whole-object
     * replacement; only this class can assign it.
     */
    var uiState by mutableStateOf(FolderSettingsScreenState())
        private set
    /**
     * Null until a load succeeds; afterwards a UserFolderVo, SharedFolderVo or
     * SharedFolderFolderVo, told apart by is-checks in the save and read helpers.
     */
    private var folderObject: Any? = null
    /**
     * Only updateFolderName sets this, to true exactly when the current name is not blank.
     */
    private val _saveCheckMarkIsVisible = MutableLiveData<Boolean>()
    val saveCheckMarkIsVisible = _saveCheckMarkIsVisible as LiveData<Boolean>
    /**
     * Carries load failures as well as save outcomes, wrapped in ViewEvent.
     */
    private val _saveResult = MutableLiveData<ViewEvent<SaveResult>>()
    val saveResult = _saveResult as LiveData<ViewEvent<SaveResult>>
    /**
     * Owns every load and save subscription so onCleared can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * While true, loaded values do not overwrite the name or permissions; the color is still
     * overwritten.
     */
    private var isInEditState = false

    companion object {
        private const val TAG = "FolderSettingsViewModel"
    }

    /**
     * wasSuccessful is true only for the Success outcome; message may be empty on success.
     */
    class SaveResult(val message: String, val wasSuccessful: Boolean)

    override fun onCleared() {
        super.onCleared()
        /**
         * Disposes pending work so no callback writes to state after the ViewModel is gone.
         */
        compositeDisposable.clear()
    }

    fun updateIsSharedFolder(isSharedFolder: Boolean) {
        if (uiState.isSharedFolder != isSharedFolder) {
            uiState = uiState.copy(isSharedFolder = isSharedFolder)
        }
    }

    /**
     * The checkmark is published even when the name is unchanged, so the first call always sets
     * it; a name of "  " gives false.
     */
    fun updateFolderName(newName: String) {
        if (uiState.folderName != newName) {
            uiState = uiState.copy(folderName = newName)
        }
        _saveCheckMarkIsVisible.setValue(uiState.folderName.isNotBlank())
    }

    /**
     * Loaded names come through here so user edits in progress are not overwritten.
     */
    private fun updateFolderNameInternal(newName: String) {
        // Don't overwrite the name while the user is editing it.
        if (!isInEditState) {
            updateFolderName(newName)
        }
    }

    /**
     * Gates only name and permission updates that come from a load.
     */
    fun updateIsInEditState(isInEditState: Boolean) {
        this.isInEditState = isInEditState
    }

    private fun updateFolderPermissionsInternal(permissions: FolderPermissionsState) {
        // Don't overwrite the permissions while the user is editing.
        if (!isInEditState) {
            uiState = uiState.copy(permissions = permissions)
        }
    }

    fun updateColorSelection(newSelection: String) {
        if (uiState.selectedDot != newSelection) {
            uiState = uiState.copy(selectedDot = newSelection)
        }
    }

    /**
     * Each enum value toggles exactly one flag in the permissions copy.
     */
    fun onPermissionUpdated(permission: Permission, enable: Boolean) {
        when (permission) {
            Permission.CAN_MANAGE_USERS -> updateCanManagerUsers(enable)
            Permission.CAN_MANAGE_RECORDS -> updateCanManageRecords(enable)
            Permission.CAN_SHARE_RECORDS -> updateCanShareRecords(enable)
            Permission.CAN_EDIT_RECORDS -> updateCanEditRecord(enable)
        }
    }

    private fun updateCanManagerUsers(enable: Boolean) {
        if (uiState.permissions.canManageUsers != enable) {
            uiState = uiState.copy(permissions = uiState.permissions.copy(canManageUsers = enable))
        }
    }

    private fun updateCanManageRecords(enable: Boolean) {
        if (uiState.permissions.canManageRecords != enable) {
            uiState = uiState.copy(permissions = uiState.permissions.copy(canManageRecords = enable))
        }
    }

    private fun updateCanEditRecord(enable: Boolean) {
        if (uiState.permissions.canEditRecord != enable) {
            uiState = uiState.copy(permissions = uiState.permissions.copy(canEditRecord = enable))
        }
    }

    private fun updateCanShareRecords(enable: Boolean) {
        if (uiState.permissions.canShareRecord != enable) {
            uiState = uiState.copy(permissions = uiState.permissions.copy(canShareRecord = enable))
        }
    }

    /**
     * Opening when a dialog is already shown, or closing when none is, changes nothing; the
     * strings are read at the moment it opens.
     */
    fun updateInfoIconAlertDialog(show: Boolean) {
        if (show && uiState.alertDialogState == null) {
            uiState =
                uiState.copy(
                    alertDialogState = InfoIconDialogState(
                        resourceProvider.getString(R.string.default_folder_permissions),
                        resourceProvider.getString(R.string.default_folder_permissions_explanation)
                    )
                )
        } else if (!show && uiState.alertDialogState != null) {
            uiState = uiState.copy(alertDialogState = null)
        }
    }

    /**
     * fromCallable runs the fetch on an IO thread, and results are handled on the main thread; a
     * thrown exception reaches the error branch, as does a null result under RxJava 2.
     */
    fun loadFolderObject(uid: String, type: FolderType) {
        compositeDisposable.add(
            getLoadFolderObjectObservable(uid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { folderObject ->
                        this.folderObject = folderObject
                        // The object is stored before these run, so a later save uses it even if
                        // edit state blocked some fields.
                        updateFolderNameFromFolderObject(folderObject)
                        updateColorSelectionFromFolderObject(folderObject)
                        updateFolderPermissionsFromFolderObject(folderObject)
                    },
                    { error ->
                        Log.e(TAG, "loadFolderObject: error", error)
                        // Every load failure is shown as folder-not-found, whatever the cause.
                        _saveResult.value = ViewEvent(SaveResult(getString(R.string.folder_not_found), false))
                    }
                )
        )
    }

    /**
     * Reads uiState at call time; permissions are passed only for a SharedFolderVo, and with no
     * loaded folder nothing happens.
     */
    fun saveFolderObject() {
        val defaultFolderPermissions = uiState.permissions
        val selectedColor = uiState.selectedDot
        when (this.folderObject) {
            is UserFolderVo -> saveUserFolderVo(this.folderObject as UserFolderVo, uiState.folderName, selectedColor)
            is SharedFolderVo -> saveSharedFolderVo(
                this.folderObject as SharedFolderVo,
                uiState.folderName,
                defaultFolderPermissions,
                selectedColor
            )
            is SharedFolderFolderVo -> saveSharedFolderFolderVo(
                this.folderObject as SharedFolderFolderVo,
                uiState.folderName,
                selectedColor
            )
        }
    }

    /**
     * An unchanged name is skipped here; a changed one may still be dropped by the edit-state
     * check.
     */
    private fun updateFolderNameFromFolderObject(folderObject: Any?) {
        val name = getFolderNameFromFolderObject(folderObject)
        if (uiState.folderName != name) {
            updateFolderNameInternal(name)
        }
    }

    /**
     * Not gated by isInEditState, so a reload replaces a color the user is choosing.
     */
    private fun updateColorSelectionFromFolderObject(folderObject: Any?) {
        val color = getFolderColorFromFolderObject(folderObject)
        if (color != uiState.selectedDot) {
            uiState = uiState.copy(selectedDot = color)
        }
    }

    /**
     * Only SharedFolderVo carries default permissions; for the other kinds the current permissions
     * stay as they are.
     */
    private fun updateFolderPermissionsFromFolderObject(folderObject: Any?) {
        if (folderObject is SharedFolderVo) {
            // Arguments are positional, so their order must match FolderPermissionsState's
            // constructor.
            val permissions = FolderPermissionsState(
                folderObject.isDefaultCanShare,
                folderObject.isDefaultCanEdit,
                folderObject.isDefaultManageRecords,
                folderObject.isDefaultManageUsers
            )
            if (uiState.permissions != permissions) {
                updateFolderPermissionsInternal(permissions)
            }
        }
    }

    /**
     * Anything other than the three known kinds, including null, yields an empty name.
     */
    private fun getFolderNameFromFolderObject(folderObject: Any?): String {
        return when (folderObject) {
            is UserFolderVo -> SubfolderDataHelper(folderObject.data).getFolderName()
            is SharedFolderVo -> folderObject.name
            is SharedFolderFolderVo -> SubfolderDataHelper(folderObject.data).getFolderName()
            else -> ""
        }
    }

    /**
     * All three kinds read the color through SubfolderDataHelper on their data.
     */
    private fun getFolderColorFromFolderObject(folderObject: Any?): String {
        val color = when (folderObject) {
            is UserFolderVo -> SubfolderDataHelper(folderObject.data).getFolderColor()
            is SharedFolderVo -> SubfolderDataHelper(folderObject.data).getFolderColor()
            is SharedFolderFolderVo -> SubfolderDataHelper(folderObject.data).getFolderColor()
            else -> ""
        }
        // A null or blank color becomes "none", so an unset color still selects a value; "  "
        // gives "none".
        return if (color.isNullOrBlank()) "none" else color
    }

    private fun saveSharedFolderVo(
        sharedFolderVo: SharedFolderVo,
        name: String,
        defaultFolderPermissions: FolderPermissionsState,
        color: String
    ) {
        // Only this save passes permissions.
        observeSaveResult(
            saveFolderUseCase.saveSharedFolder(sharedFolderVo, name, color, defaultFolderPermissions),
            "saveSharedFolder: error"
        )
    }

    private fun saveUserFolderVo(userFolderVo: UserFolderVo, name: String, color: String) {
        observeSaveResult(saveFolderUseCase.saveUserFolder(userFolderVo, name, color), "renameUserFolder: error")
    }

    private fun saveSharedFolderFolderVo(sharedFolderFolderVo: SharedFolderFolderVo, name: String, color: String) {
        observeSaveResult(
            saveFolderUseCase.saveSharedFolderFolder(sharedFolderFolderVo, name, color),
            "renameSharedFolderFolder: error"
        )
    }

    /**
     * Each type maps to one fetch; the when covers every FolderType, so no else branch is needed.
     */
    private fun getLoadFolderObjectObservable(uid: String, type: FolderType): Observable<*> {
        return when (type) {
            FolderType.UserFolder -> Observable.fromCallable { subfolderRepository.getUserFolderByFolderUid(uid) }
            FolderType.SharedFolder -> Observable.fromCallable { sharedFolderService.fetchFolder(uid) }
            FolderType.SharedFolderFolder -> Observable.fromCallable {
                subfolderRepository.getSharedFolderFolderByFolderUid(
                    uid
                )
            }
        }
    }

    /**
     * errorMessage goes only to the log; the user sees the generic unknown-error text for any
     * stream error.
     */
    private fun observeSaveResult(observableResult: Observable<FolderUpdateResult>, errorMessage: String) {
        compositeDisposable.add(
            observableResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { folderUpdateResult -> _saveResult.value = ViewEvent(createSaveResult(folderUpdateResult)) },
                    { error ->
                        Log.e(TAG, errorMessage, error)
                        // Set on the main thread because of observeOn above.
                        _saveResult.value =
                            ViewEvent(SaveResult(getString(R.string.unknown_folder_update_result_error), false))
                    }
                )
        )
    }

    /**
     * The result's own message wins; the outcome text is used only when it is null or blank.
     */
    private fun createSaveResult(folderUpdateResult: FolderUpdateResult): SaveResult {
        var resultMessage = folderUpdateResult.getMessage()
        if (resultMessage.isNullOrBlank()) {
            resultMessage = getFallbackMessage(folderUpdateResult)
        }
        // Identity comparison suffices because the outcome is an enum constant.
        return SaveResult(resultMessage, folderUpdateResult.getOutcome() === FolderUpdateResult.Outcome.Success)
    }

    private fun getFallbackMessage(folderUpdateResult: FolderUpdateResult): String {
        return when (folderUpdateResult.getOutcome()) {
            FolderUpdateResult.Outcome.BadInput -> getString(R.string.request_failed)
            FolderUpdateResult.Outcome.Unknown -> getString(R.string.unknown_folder_update_result_error)
            FolderUpdateResult.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
            FolderUpdateResult.Outcome.AccessDenied -> getString(R.string.access_denied)
            FolderUpdateResult.Outcome.FolderNotFound -> getString(R.string.folder_not_found)
            // So a Success with a blank message produces SaveResult with an empty message.
            FolderUpdateResult.Outcome.Success -> ""
        }
    }

    private fun getString(stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }
}
