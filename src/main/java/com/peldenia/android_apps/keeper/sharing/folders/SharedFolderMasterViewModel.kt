/*
 * Backs a shared-folder screen. It loads one folder off the main thread into LiveData, then
 * answers permission checks and builds member keys from that cached value. Each action (linking
 * records, creating a subfolder, deleting a node) runs a helper's observable on the io scheduler
 * and delivers its result on the main thread into its own event field. Deleting takes two calls:
 * delete yields a pre-delete message, then processConfirmedDelete with its token performs the
 * deletion. The load subscription is kept apart from the action subscriptions, and onCleared
 * releases both.
 */
package com.peldenia.android_apps.keeper.sharing.folders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.referral.ReferralHelper
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.DeleteHelper
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class SharedFolderMasterViewModel(
    private val settings: Settings,
    private val sharedFolderService: SharedFolderService,
    private val deleteHelper: DeleteHelper,
    private val createFolderHelper: CreateFolderHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val referralHelper: ReferralHelper
) : ViewModel() {

    private val TAG = SharedFolderMasterViewModel::class.java.simpleName

    /**
     * Every permission query and every action that needs the folder's uid reads this current
     * value, so before the first load delivers they return false or do nothing.
     */
    private val _sharedFolder = MutableLiveData<SharedFolderVo>()
    /**
     * Each operation reports through its own field so the screen can tell which action produced a
     * result.
     */
    private val _preDeleteMessage = SingleLiveEvent<DeleteHelper.PreDeleteMessage>()
    private val _deleteResult = SingleLiveEvent<DeleteHelper.DeleteResult>()
    private val _createFolderResult = SingleLiveEvent<CreateFolderHelper.CreateFolderResult>()
    private val _linkRecordResult = SingleLiveEvent<LinkRecordHelper.LinkRecordResult>()

    /**
     * Holds the action subscriptions; clearing it in onCleared drops results still in flight.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Held separately so a new load can cancel just the previous fetch without touching running
     * actions.
     */
    private var loadFolderDisposable: Disposable? = null

    fun loadSharedFolder(uid: String) {
        // Cancelling first keeps a slower earlier fetch, possibly for another uid, from
        // overwriting the folder set by this call.
        disposeLoadFolder()
        loadFolderDisposable = Observable
            .fromCallable {
                sharedFolderService.fetchFolder(uid)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // LiveData.value may only be assigned on the main thread, which is why observeOn
                // precedes subscribe.
                _sharedFolder.value = it
            },{
            })
    }

    private fun disposeLoadFolder() {
        loadFolderDisposable?.let { if(!it.isDisposed) it.dispose() }
    }

    override fun onCleared() {
        super.onCleared()
        disposeLoadFolder()
        // clear disposes every added subscription while leaving the composite usable.
        compositeDisposable.clear()
    }

    fun getSharedFolder(): LiveData<SharedFolderVo> = _sharedFolder
    fun getPreDeleteMessage(): LiveData<DeleteHelper.PreDeleteMessage> = _preDeleteMessage
    fun getDeleteResult(): LiveData<DeleteHelper.DeleteResult> = _deleteResult
    fun getCreateFolderResult(): LiveData<CreateFolderHelper.CreateFolderResult> = _createFolderResult
    fun getLinkRecordResult(): LiveData<LinkRecordHelper.LinkRecordResult> = _linkRecordResult

    /**
     * With no folder loaded yet this reports false rather than failing.
     */
    fun isAdmin(): Boolean = _sharedFolder.value?.isAdmin() ?: false

    fun canManageUsers(): Boolean {
        // Each step is null-safe, so a missing folder or a missing permission both yield false.
        return this._sharedFolder.value?.manageUserPermission()?.granted() ?: false
    }

    fun canManageRecords(): Boolean {
        return this._sharedFolder.value?.manageRecordPermission()?.granted() ?: false
    }

    /**
     * The set is turned into a list for the helper; the outcome is posted to the link-record
     * result.
     */
    fun addRecords(recordUids: Set<String>, node: VaultNode) {
        compositeDisposable.add(linkRecordHelper
            .getLinkRecordsObservable(recordUids.toList(), node)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _linkRecordResult.value = it
            }, { })
        )
    }

    /**
     * Lowercased user emails and team uids share one set, so two emails that differ only in case
     * count once. The set stays empty when no folder has loaded.
     */
    fun getUserUids(): HashSet<String> {
        val userUids: HashSet<String> = HashSet()
        _sharedFolder.value?.let { folder ->
            for (user in folder.sharedUsers) {
                userUids.add(user.email().lowercase())
            }
            for (team in folder.sharedTeams) {
                userUids.add(team.uid())
            }
        }
        return userUids
    }

    fun addUsers(contacts: Set<Contact>) {
        // Without a loaded folder the call is skipped; otherwise the service is called directly on
        // the calling thread.
        _sharedFolder.value?.let { folder ->
            sharedFolderService.addUsersToFolder(contacts, folder.uid)
        }
    }

    fun isSharingRestricted(): Boolean {
        // Reads the account-wide enforcement flag, not a permission of this folder.
        return EnforcementUtil.getBoolean(Enforcement.restrictSharingAll)
    }

    fun createFolder(name: String, currentNode: VaultNode) {
        _sharedFolder.value?.let {
            // At the shared folder's root the parent is null, so the new folder sits at the top
            // level; inside a subfolder it is nested under the current node.
            val parentUid = if (inSubfolder(currentNode)) currentNode.uid else null
            val subfolderVo = SubfolderCreator().createSharedFolderFolder(it.uid, parentUid, name)
            compositeDisposable.add(createFolderHelper.createSharedFolderFolder(subfolderVo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _createFolderResult.value = it
                }, { })
            )
        }
    }

    fun isConvertedToSubfolders(): Boolean {
        // Read from stored settings, not from the loaded folder.
        return settings.getBoolean("converted_to_subfolders")
    }

    fun delete(node: VaultNode) {
        // First step of deletion: the screen shows this message and, once confirmed, passes its
        // token to processConfirmedDelete.
        compositeDisposable.add(deleteHelper.getPreDeleteMessageObservable(Collections.singleton(node)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _preDeleteMessage.value = it
            }, { })
        )
    }

    fun processConfirmedDelete(preDeleteToken: String?) {
        // A null token means nothing was confirmed, so no delete runs.
        if (null != preDeleteToken) {
            compositeDisposable.add(deleteHelper.getDeleteObservable(preDeleteToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _deleteResult.value = it
                }, { })
            )
        }
    }

    fun inSubfolder(node: VaultNode): Boolean {
        // Any node that is not the shared folder itself counts as a subfolder.
        return node !is SharedFolderNode
    }

    fun getFolderType(node: VaultNode): FolderType {
        return if (inSubfolder(node))  FolderType.SharedFolderFolder else  FolderType.SharedFolder
    }

    fun getReferralVersion(): ReferralHelper.ReferralVersion {
        return referralHelper.referralVersion
    }
}
