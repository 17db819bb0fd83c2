/*
 * Backs a folder picker: it loads user folders, member shared folders, shared-folder subfolders,
 * user-folder/shared-folder links and file records on io threads, builds them into one VaultTree,
 * and publishes the resulting RootNode and a progress flag through LiveData. The UI then works on
 * nodes from that tree through helpers that compute breadcrumb titles, walk up to ancestors, check
 * create permission and map node kinds to folder types. Folder creation goes through
 * CreateFolderHelper, and each result is sent as a view event. The tree load keeps its own
 * disposable so that a reload cancels it, while create calls collect in a CompositeDisposable that
 * is cleared in onCleared.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vault.VaultTree
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper.CreateFolderResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class FolderSelectorViewModel(
    private val settings: Settings,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDAO: SharedFolderDAO,
    private val createFolderHelper: CreateFolderHelper,
    private val fileRecordRepository: FileRecordRepository,
    private val recordSearchDelegate: RecordSearchDelegate,
    private val loginStatus: LoginStatus
): ViewModel() {

    private val TAG = "FolderSelectorViewModel"

    /**
     * Kept apart from compositeDisposable so a reload can cancel just the in-flight tree load
     * without touching pending folder creations.
     */
    private var loadVaultDisposable: Disposable? = null

    /**
     * Each event is wrapped in a new ViewEvent before it is posted.
     */
    private val _viewEvents: MutableLiveData<ViewEvent<FolderSelectorViewEvent>> = MutableLiveData()
    fun geViewEvents(): LiveData<ViewEvent<FolderSelectorViewEvent>> = _viewEvents

    private val vaultFolderTree = MutableLiveData<RootNode>()

    private val showProgress = MutableLiveData<Boolean>()

    private val compositeDisposable = CompositeDisposable()

    fun loadVaultFolderTree() {
        // Cancels any earlier load first, so a slower earlier load cannot emit after this one and
        // overwrite the newer tree.
        disposeLoadVault()

        // setValue is used here, so this method must be called on the main thread.
        showProgress.value = true
        loadVaultDisposable = loadVaultDataObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { rootNode ->
                    vaultFolderTree.value = rootNode
                    showProgress.value = false
                },
                {
                    // On error the previously published tree stays as it is, and only the spinner
                    // is cleared.
                    showProgress.value = false
                }
            )
    }

    /**
     * Each source emits one list, so zip emits one tree and then completes. Every source maps its
     * own errors to an empty list, so a failing query gives a tree without that part. An exception
     * from getAllFileRecords or build still reaches the error handler in loadVaultFolderTree.
     */
    private fun loadVaultDataObservable(): Observable<RootNode> {
        val userFolders = loadUserFoldersObservable()
        val sharedFolders = loadSharedFoldersObservable()
        val sharedFolderFolders = loadSharedFolderFoldersObservable()
        val userFolderSharedFolders = loadUserFolderSharedFoldersObservable()

        return Observable
            .zip(
                userFolders,
                sharedFolders,
                sharedFolderFolders,
                userFolderSharedFolders
            ) { userFolderData, sharedFolderData, sharedFolderFolderData, userFolderSharedFolderData ->
                val allFileRecords = getAllFileRecords()
                // The remaining tree inputs keep their defaults
                VaultTree(
                    settings,
                    recordSearchDelegate,
                    userFolders = userFolderData,
                    sharedFolders = sharedFolderData,
                    sharedFolderFolders = sharedFolderFolderData,
                    userFolderSharedFolders = userFolderSharedFolderData,
                    fileRecords = allFileRecords
                ).build()
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Without a local user id the tree is built with no file records.
     */
    private fun getAllFileRecords(): List<FileRecord> {
        return loginStatus.localUser?.id?.let { userId ->
            fileRecordRepository.getAllFileRecords(userId)
        } ?: emptyList()
    }

    /**
     * Keeps only folders where isMember() is true and gathers them into a single list emission. A
     * DAO error becomes an empty list.
     */
    private fun loadSharedFoldersObservable(): Observable<List<SharedFolderVo>> {
        // The DAO query runs on subscription, so it and the member filter run on the io scheduler.
        return Observable.defer { Observable.fromIterable(sharedFolderDAO.fetchAllFoldersNoMeta()) }
            .filter { sharedFolder -> sharedFolder.isMember() }
            .toList()
            .toObservable()
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFoldersObservable(): Observable<List<SharedFolderFolderVo>> {
        // fromCallable delays the repository query until subscription, so it runs on the io
        // scheduler.
        return Observable.fromCallable { subfolderRepository.getAllSharedFolderFolders() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFolderSharedFoldersObservable(): Observable<List<UserFolderSharedFolderVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllUserFolderSharedFolders()
        }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFoldersObservable(): Observable<List<UserFolderVo>> {
        return Observable.fromCallable { subfolderRepository.getAllUserFolders() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun disposeLoadVault() {
        loadVaultDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    /**
     * Disposes the tree load and clears pending create calls, so results that arrive later post no
     * events to a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()

        disposeLoadVault()

        compositeDisposable.clear()
    }

    fun showProgress(): LiveData<Boolean> = showProgress

    fun getVaultFolderTree(): LiveData<RootNode> {
        return vaultFolderTree
    }

    /**
     * Queries the repository synchronously on the caller's thread, using the user-folder record
     * table only. It returns true if any record in the folder has a uid in recordUids. An empty
     * recordUids gives false.
     */
    fun containsRecord(folderUid: String, recordUids: List<String>): Boolean {
        val containedRecords = subfolderRepository.getUserFolderRecords(folderUid)
        return containedRecords.any {
            recordUids.contains(it.recordUid)
        }
    }
    /**
     * A shared folder needs the manage-record permission. A shared-folder subfolder takes that
     * permission from its enclosing SharedFolderNode and gives false if that node is not found.
     * Every other node, including the root, is allowed.
     */
    fun hasCreateFolderPermission(folderNode: VaultNode): Boolean {
        return when (folderNode) {
            is SharedFolderNode -> folderNode.data.manageRecordPermission().granted()
            is SharedFolderFolderNode -> getSharedFolderNode(folderNode)?.data?.manageRecordPermission()?.granted() == true
            else -> true
        }
    }

    /**
     * RootNode maps to UserFolder because createFolderInNode creates a top-level user folder with
     * a null parent there.
     */
    fun getFolderTypeOfNode(node: VaultNode): FolderType? {
        return when (node) {
            is SharedFolderFolderNode -> FolderType.SharedFolderFolder
            is SharedFolderNode -> FolderType.SharedFolder
            is UserFolderNode -> FolderType.UserFolder
            is RootNode -> FolderType.UserFolder
            else -> null
        }
    }

    /**
     * Returns silently without a view event when permission is missing.
     */
    fun createFolderInNode(folderName: String, node: VaultNode) {
        if (!hasCreateFolderPermission(node)) return

        when (node) {
            is SharedFolderNode -> {
                // Created directly under the shared folder, so the parent folder uid is null.
                val subfolder = SubfolderCreator().createSharedFolderFolder(node.data.uid, null, folderName)
                createSharedFolderFolder(subfolder)
            }
            is SharedFolderFolderNode -> {
                // If the enclosing shared folder cannot be found, no folder is created and no
                // event is sent.
                val sharedFolderNode = getSharedFolderNode(node)
                if (sharedFolderNode != null) {
                    // The shared folder's uid ties the new folder to that shared folder, and this
                    // node's uid makes it a child of this subfolder.
                    val subfolder = SubfolderCreator().createSharedFolderFolder(sharedFolderNode.data.uid, node.uid, folderName)
                    createSharedFolderFolder(subfolder)
                }
            }
            else -> {
                // The root has no uid to use as a parent, so the new user folder is created at the
                // top level.
                val parentUid = if (node !is RootNode) node.uid else null
                val folder = SubfolderCreator().createUserFolder(folderName, parentUid)
                createUserFolder(folder)
            }
        }
    }

    /**
     * The error callback is empty, so a failed stream shows nothing to the user. Only a
     * CreateFolderResult.Failure produces a message.
     */
    private fun createSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo) {
        compositeDisposable.add(
            createFolderHelper.createSharedFolderFolder(sharedFolderFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { createResult ->
                        handleCreateFolderResult(createResult)
                    }, {

                    }
                )
        )
    }

    private fun createUserFolder(userFolder: UserFolderVo) {
        compositeDisposable.add(
            createFolderHelper.createUserFolder(userFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { createResult ->
                        handleCreateFolderResult(createResult)
                    }, {

                    }
                )
        )
    }

    /**
     * Maps each result kind to exactly one view event. Success passes on the new folder's uid.
     */
    private fun handleCreateFolderResult(result: CreateFolderResult) {
        when (result) {
            is CreateFolderResult.Failure -> {
                sendViewEvent(FolderSelectorViewEvent.ShowMessage(result.messageProperties))
            }
            is CreateFolderResult.ShowPaidFeatureUpsell -> {
                sendViewEvent(FolderSelectorViewEvent.ShowPlgPaymentDialog(
                    result.analyticsId,
                    result.paymentMode,
                    result.dialogType
                ))
            }
            is CreateFolderResult.Success -> {
                sendViewEvent(FolderSelectorViewEvent.FolderCreated((result.uid)))
            }
        }
    }

    /**
     * Casts the result of findParent for the subfolder's sharedFolderUid. It returns null when
     * that result is not a SharedFolderNode.
     */
    private fun getSharedFolderNode(folderNode: SharedFolderFolderNode): SharedFolderNode? {
        return folderNode.findParent(folderNode.data.sharedFolderUid) as? SharedFolderNode
    }

    /**
     * Walks up from currentNode and stops at the first node with a blank title or at the top, then
     * reverses the titles so they run from ancestor to current. Example: node "B" with parent "A",
     * whose parent has a blank title, gives ["A", "B"]. A null currentNode gives an empty list.
     */
    fun getBranchNodeTitleList(currentNode: VaultNode?): List<String> {
        val titles = mutableListOf<String>()

        var node = currentNode
        while (node != null && node.title.isNotBlank()) {
            titles.add(node.title)
            node = node.parent
        }

        return titles.reversed()
    }

    /**
     * Stops at the topmost ancestor when there are fewer levels above than requested. Example:
     * levelsUp 3 with only one parent returns that parent. Zero or a negative count returns
     * currentNode.
     */
    fun getNodeXLevelsUp(currentNode: VaultNode, levelsUp: Int): VaultNode {
        var node = currentNode
        repeat(levelsUp) {
            node.parent?.let { node = it }
        }
        return node
    }

    /**
     * Uses setValue, so it is only called from main-thread callbacks, which the observeOn in the
     * create chains provides.
     */
    private fun sendViewEvent(viewEvent: FolderSelectorViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }
}
