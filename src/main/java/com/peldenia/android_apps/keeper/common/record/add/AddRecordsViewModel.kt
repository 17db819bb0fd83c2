/*
 * Loads the vault records a user can pick from when adding records, filters them and publishes
 * them as a tree for the screen to observe. The screen sets params and then calls loadRecords,
 * which runs at most once per view model. That call shows progress, builds a VaultTree on the IO
 * context and posts its root node. The records come from recordDaoFacade without deletions, plus
 * the local user's file records. Records are dropped when their uid is in an excluded set, or when
 * share-restricted records are excluded and the record cannot be shared.
 */
package com.peldenia.android_apps.keeper.common.record.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vault.VaultTree
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

class AddRecordsViewModel(
    private val settings: Settings,
    internal val subfolderRepository: SubfolderRepository,
    private val recordDaoFacade: RecordDaoFacade,
    internal val sharedFolderService: SharedFolderService,
    private val fileRecordRepository: FileRecordRepository,
    private val recordSearchDelegate: RecordSearchDelegate,
    private val loginStatus: LoginStatus,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Must be assigned before loadRecords, because filterRecords reads it and an unassigned
     * lateinit property throws when read.
     */
    lateinit var params: AddRecordsFragmentParams

    /**
     * Set to true before the coroutine starts, so a second loadRecords call, for example from a
     * recreated view, does not start a second tree build.
     */
    private var recordsLoaded = false
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Mutable only inside this class, and exposed read-only through getRecordsNode and
     * showProgress.
     */
    private val recordsNode = MutableLiveData<RootNode>()
    private val showProgress = MutableLiveData<Boolean>()

    fun getRecordsNode(): LiveData<RootNode> {
        return recordsNode
    }

    fun showProgress(): LiveData<Boolean> {
        return showProgress
    }

    fun loadRecords() {
        if (recordsLoaded) return

        recordsLoaded = true
        // The LiveData values are written in this main-dispatched block, while the slow tree build
        // runs on the IO context inside createRecordTree.
        coroutineHelper.launchOnMain {
            showProgress.value = true
            val rootNode = createRecordTree()
            recordsNode.value = rootNode
            showProgress.value = false }
    }

    /**
     * The records are filtered before VaultTree sees them, so excluded records never become nodes
     * in the tree.
     */
    private suspend fun createRecordTree(): RootNode {
        return coroutineHelper.ioContext {
            VaultTree(
                settings = settings,
                recordSearchDelegate = recordSearchDelegate,
                records = filterRecords(recordDaoFacade.getRecordsWithoutDeletions()),
                fileRecords = getAllFileRecords(),
            ).build()
        }
    }

    /**
     * With no local user this returns an empty list, so the tree is built without file records
     * instead of failing.
     */
    private fun getAllFileRecords(): List<FileRecord> {
        loginStatus.getLocalUser()?.let {
            return fileRecordRepository.getAllFileRecords(it.id)
        }
        return emptyList<FileRecord>()
    }

    /**
     * For example, take records A, B and C with FolderParams for a SharedFolder that holds B,
     * where C cannot be shared. B is dropped as already in the folder and C as share-restricted,
     * which leaves only A.
     */
    private suspend fun filterRecords(records: List<Record>): List<Record> {
        return coroutineHelper.ioContext {
            // Copying the property into a local val lets the when smart-cast it to each subtype,
            // which a mutable lateinit property does not allow.
            val excludedRecordUids = when (val params = params) {
                is AddRecordsFragmentParams.DefaultParams -> params.excludedRecordUids
                is AddRecordsFragmentParams.FolderParams ->
                    getRecordUidsInFolder(params.folderUid, params.folderType)
            }

            // With folder params, share-restricted records are excluded only for the two shared
            // folder types, and never for a user folder.
            val excludeShareRestrictedRecords = when (val params = params) {
                is AddRecordsFragmentParams.DefaultParams -> params.excludeShareRestrictedRecords
                is AddRecordsFragmentParams.FolderParams ->
                    params.folderType == FolderType.SharedFolder
                        || params.folderType == FolderType.SharedFolderFolder
            }

            records.filterNot {
                excludedRecordUids.contains(it.uid)
            }.filterNot {
                excludeShareRestrictedRecords && !it.canShare()
            }
        }
    }

    /**
     * folderUid is compared with ==, so a null folderUid matches only rows whose folderUid is also
     * null. For a shared folder that fetchFolder does not return, a default SharedFolderVo is used
     * in its place, so the result is never null.
     */
    private suspend fun getRecordUidsInFolder(
        folderUid: String?,
        folderType: FolderType
    ): Set<String> {
        return coroutineHelper.ioContext {
            when (folderType) {
                FolderType.UserFolder -> {
                    subfolderRepository.getAllUserFolderRecords()
                        .filter { it.folderUid == folderUid }
                        .map { it.recordUid }
                        .toSet()
                }
                FolderType.SharedFolder -> {
                    val folder = sharedFolderService.fetchFolder(folderUid)
                        ?: SharedFolderVo()
                    folder.sharedRecords
                        .map { it.recordUid }
                        .toSet()
                }
                FolderType.SharedFolderFolder -> {
                    subfolderRepository.getAllSharedFolderFolderRecords()
                        .filter { it.folderUid == folderUid }
                        .map { it.recordUid }
                        .toSet()
                }
            }
        }
    }
}
