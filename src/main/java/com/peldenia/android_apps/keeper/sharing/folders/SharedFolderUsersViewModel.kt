/*
 * Backs the user list of a shared folder. It loads the folder like the master screen does: it
 * cancels any earlier fetch, fetches on the io scheduler, and publishes on the main thread,
 * logging failures. Permission checks read the cached value and return false until it arrives.
 * User updates and membership checks go straight to SharedFolderService; removals also need the
 * loaded folder's uid.
 */
package com.peldenia.android_apps.keeper.sharing.folders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.util.Log

class SharedFolderUsersViewModel(
    private val sharedFolderService: SharedFolderService
) : ViewModel() {

    private val TAG = SharedFolderUsersViewModel::class.java.simpleName

    private val _sharedFolder = MutableLiveData<SharedFolderVo>()
    /**
     * Only the latest load subscription is kept; each load replaces it.
     */
    private var disposable: Disposable? = null

    fun loadSharedFolder(uid: String) {
        // Prevents an older fetch from overwriting the folder this call loads.
        dispose()
        disposable = Observable
            .fromCallable { sharedFolderService.fetchFolder(uid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _sharedFolder.value = it
            }, { error ->
                Log.e(TAG, "Failed to load shared folder", error)
            })
    }

    /**
     * Uses the same keys as the master screen: lowercased emails plus team uids, so emails
     * differing only in case collapse to one entry.
     */
    private fun getUserUids(): HashSet<String> {
        val userUids: HashSet<String>  = HashSet()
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

    private fun dispose() {
        disposable?.let { if(!it.isDisposed) it.dispose() }
    }

    override fun onCleared() {
        super.onCleared()
        dispose()
    }

    fun getSharedFolder(): LiveData<SharedFolderVo> = _sharedFolder

    fun canManageUsers(): Boolean {
        val folder = this._sharedFolder.value
        return folder != null && folder.manageUserPermission().granted()
    }

    fun canManageRecords(): Boolean {
        val folder = this._sharedFolder.value
        return folder != null && folder.manageRecordPermission().granted()
    }

    fun isAdmin(): Boolean = _sharedFolder.value?.isAdmin() ?: false

    fun updateUsers(users: List<Manageable>) {
        // Runs on the calling thread; nothing here refreshes the loaded folder afterward.
        sharedFolderService.updateUsers(users)
    }

    fun deleteUsers(userUids: Set<String>) {
        // Does nothing when no folder has loaded yet.
        _sharedFolder.value?.let { folder ->
            sharedFolderService.removeUsersFromFolder(userUids, folder.uid)
        }
    }

    fun isMemberWithinUsers(users: List<Manageable>) : Boolean {
        return sharedFolderService.verifyIsMember(users)
    }

    fun hasAdminWithinUsers(users: List<Manageable>) : Boolean {
        // The static check gets a fresh empty set on each call.
        return SharedFolderService.verifyHasAdmin(users, HashSet())
    }

    fun showPermissionMenuItem(): Boolean {
        // Counts users and teams together, e.g. one user alone gives 1 (hidden) while a user plus
        // a team gives 2 (shown).
        return getUserUids().size > 1
    }
}
