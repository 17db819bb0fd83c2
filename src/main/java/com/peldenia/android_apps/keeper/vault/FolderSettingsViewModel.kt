/*
 * Loads one folder of three possible kinds off the main thread, keeps the loaded object and
 * publishes its name and, for shared folders, its default record permissions through LiveData. A
 * later save call picks the update path from the runtime type of that stored object, sends the
 * edited name and permissions, and turns the returned FolderUpdateResult into a SaveResult
 * carrying a message and a success flag. save does nothing until a load has delivered a folder.
 * Every subscription goes into one CompositeDisposable, which is cleared when the ViewModel is
 * cleared.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.subfolders.UpdateSubfolderHelper
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.sharing.folders.UpdateSharedFolderHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FolderSettingsViewModel(
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val folderUpdateHelper: UpdateSubfolderHelper,
    private val updateSharedFolderHelper: UpdateSharedFolderHelper,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    private val TAG = FolderSettingsViewModel::class.java.simpleName

    private val mutableFolderName = MutableLiveData<String>()
    private val mutableDefaultFolderPermissions = MutableLiveData<DefaultFolderPermissions>()
    private val mutableSaveResult = SingleLiveEvent<SaveResult>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only by loadFolder's success callback on the main thread and read by save; it is untyped
     * because it may hold a UserFolderVo, SharedFolderVo or SharedFolderFolderVo, and the save
     * path is chosen by which one it is.
     */
    private var folderObject: Any? = null

    /**
     * Being a data class, equality compares all four flags, which lets loadFolder skip
     * re-publishing a value that has not changed.
     */
    data class DefaultFolderPermissions(
        val canShareRecord: Boolean,
        val canEditRecord: Boolean,
        val canManageRecords: Boolean,
        val canManageUsers: Boolean
    )

    /**
     * The lookup runs on the io scheduler and results come back on the main thread, where setting
     * LiveData.value is allowed; calling this again replaces the stored folder object.
     */
    fun loadFolder(uid: String, type: FolderType) {
        compositeDisposable.add(
            getLoadFolderObjectObservable(uid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { folderObject ->
                        this.folderObject = folderObject

                        val folderName = getFolderObjectName(folderObject)
                        // Comparing first keeps observers from being notified again when a reload
                        // yields the same name.
                        if (mutableFolderName.value != folderName)
                            mutableFolderName.value = folderName

                        // Only shared folders carry default permissions, so loading another folder
                        // type leaves any earlier permission value in place.
                        if (folderObject is SharedFolderVo) {
                            val folderVo = folderObject
                            val defaultFolderPermissions = DefaultFolderPermissions(
                                folderVo.isDefaultCanShare,
                                folderVo.isDefaultCanEdit,
                                folderVo.isDefaultManageRecords,
                                folderVo.isDefaultManageUsers
                            )

                            if (mutableDefaultFolderPermissions.value != defaultFolderPermissions)
                                mutableDefaultFolderPermissions.value = defaultFolderPermissions
                        }
                    },
                    { }
                )
        )
    }

    /**
     * fromCallable defers the repository or service call until subscription, so the lookup itself
     * runs on the io thread chosen by the caller.
     */
    private fun getLoadFolderObjectObservable(uid: String, type: FolderType): Observable<Any?> {
        return when (type) {
            FolderType.UserFolder -> Observable.fromCallable { subfolderRepository.getUserFolderByFolderUid(uid) }
            FolderType.SharedFolder -> Observable.fromCallable { sharedFolderService.fetchFolder(uid) }
            FolderType.SharedFolderFolder -> Observable.fromCallable { subfolderRepository.getSharedFolderFolderByFolderUid(uid) }
        }
    }

    /**
     * User folders and shared-folder folders read the name from their data through
     * SubfolderDataHelper, shared folders expose it directly, and anything else, including null,
     * yields an empty string.
     */
    private fun getFolderObjectName(folderObject: Any?): String {
        return when {
            folderObject is UserFolderVo -> SubfolderDataHelper(folderObject.data).getFolderName()
            folderObject is SharedFolderVo -> folderObject.name
            folderObject is SharedFolderFolderVo -> SubfolderDataHelper(folderObject.data).getFolderName()
            else -> {
                return ""
            }
        }
    }

    /**
     * Clearing disposes pending loads and saves so their callbacks no longer update this
     * ViewModel's LiveData.
     */
    override fun onCleared() {
        super.onCleared()

        compositeDisposable.clear()
    }

    fun save(name: String, defaultFolderPermissions: DefaultFolderPermissions) {
        // Copying the field into a local val lets the is-checks smart cast it; if nothing has been
        // loaded none of the branches match and no save starts.
        val folderObject = this.folderObject

        if (folderObject is UserFolderVo)
            renameUserFolder(folderObject, name)
        else if (folderObject is SharedFolderVo)
            saveSharedFolder(folderObject, name, defaultFolderPermissions)
        else if (folderObject is SharedFolderFolderVo)
            renameSharedFolderFolder(folderObject, name)
    }

    /**
     * The loaded SharedFolderVo is changed in place before the update is sent, so the stored
     * folder object already holds the new name and flags whatever the update returns.
     */
    private fun saveSharedFolder(
        sharedFolder: SharedFolderVo,
        name: String,
        defaultFolderPermissions: DefaultFolderPermissions
    ) {
        sharedFolder.name = name
        sharedFolder.isDefaultCanShare = defaultFolderPermissions.canShareRecord
        sharedFolder.isDefaultCanEdit = defaultFolderPermissions.canEditRecord
        sharedFolder.isDefaultManageRecords = defaultFolderPermissions.canManageRecords
        sharedFolder.isDefaultManageUsers = defaultFolderPermissions.canManageUsers

        compositeDisposable.add(
            updateSharedFolderHelper.updateSharedFolder(sharedFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableSaveResult.value = createSaveResult(it)
                },
                    { })
        )
    }

    /**
     * The folder's current color is read from its data and passed back unchanged, so only the name
     * is updated.
     */
    private fun renameUserFolder(userFolder: UserFolderVo, name: String) {
        compositeDisposable.add(
            folderUpdateHelper.updateUserFolder(
                folderUid = userFolder.folderUid,
                newFolderName = name,
                newFolderColor = SubfolderDataHelper(userFolder.data).getFolderColor()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableSaveResult.value = createSaveResult(it)
                }, { })
        )
    }

    /**
     * As with user folders, the existing color is passed through so the update changes only the
     * name.
     */
    private fun renameSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo, name: String) {
        compositeDisposable.add(
            folderUpdateHelper.updateSharedFolderFolder(
                folderUid = sharedFolderFolder.folderUid,
                newFolderName = name,
                newFolderColor = SubfolderDataHelper(sharedFolderFolder.data).getFolderColor()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableSaveResult.value = createSaveResult(it)
                },
                    { })
        )
    }

    /**
     * A non-blank message from the result is used as is; otherwise a localized text is chosen by
     * outcome. For example, an AccessDenied result with a blank message gives the access_denied
     * string with success false, and only Outcome.Success sets success to true.
     */
    private fun createSaveResult(folderUpdateResult: FolderUpdateResult) =
        SaveResult(folderUpdateResult.getMessage().takeUnless { it.isNullOrBlank() } ?: getMessage(folderUpdateResult),
            folderUpdateResult.getOutcome() == FolderUpdateResult.Outcome.Success
        )

    /**
     * Success maps to an empty message, since createSaveResult only falls back here when the
     * result carries no message of its own.
     */
    private fun getMessage(folderUpdateResult: FolderUpdateResult) = when (folderUpdateResult.getOutcome()) {
        FolderUpdateResult.Outcome.AccessDenied -> getString(R.string.access_denied)
        FolderUpdateResult.Outcome.BadInput -> getString(R.string.request_failed)
        FolderUpdateResult.Outcome.FolderNotFound -> getString(R.string.folder_not_found)
        FolderUpdateResult.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
        FolderUpdateResult.Outcome.Unknown -> getString(R.string.unknown_folder_update_result_error)
        FolderUpdateResult.Outcome.Success -> ""
    }

    private fun getString(stringRes: Int) = resourceProvider.getString(stringRes)

    fun getFolderName(): LiveData<String> = mutableFolderName

    fun getDefaultFolderPermissions(): LiveData<DefaultFolderPermissions> = mutableDefaultFolderPermissions

    fun getSaveResult(): LiveData<SaveResult> = mutableSaveResult

    /**
     * Emitted through mutableSaveResult after each save finishes, holding the text to show and
     * whether the update succeeded.
     */
    class SaveResult(val message: String, val success: Boolean)
}
