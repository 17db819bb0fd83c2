/*
 * Loads one shared folder from local storage into a vault tree and keeps the screen's current
 * node, so the user can browse its subfolders and move, link, update or delete its contents.
 * loadSharedFolder zips five lists read on io threads, keeps only the rows of the requested shared
 * folder, builds the tree with VaultTree and publishes the node to show. Navigation methods then
 * replace the current node with nodes of that same tree. Move, link and delete run helper
 * observables off the main thread and post their results to SingleLiveEvent fields. sharedFolder
 * is assigned only when a load succeeds, so inSubfolder, canManageRecords and moveToNewFolder need
 * a completed load first.
 */
package com.peldenia.android_apps.keeper.sharing.folders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.DeleteHelper
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.vault.VaultTree

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

/**
 * The helpers and data sources come in through the constructor; the instance itself holds only
 * screen state and Rx subscriptions.
 */
class SharedFolderRecordsViewModel(
    private val settings: Settings,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDAO: SharedFolderDAO,
    private val sharedFolderService: SharedFolderService,
    private val deleteHelper: DeleteHelper,
    private val moveHelper: MoveHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val createFolderHelper: CreateFolderHelper
) : ViewModel() {

    private val TAG = SharedFolderRecordsViewModel::class.java.simpleName

    /**
     * The node whose children the screen lists: the shared folder node or one of its subfolder
     * nodes. Loads set it, and openSubfolder and navigateUpLevels then move it within the tree of
     * the last load.
     */
    private val mutableCurrentNode = MutableLiveData<VaultNode>()
    val currentNode: LiveData<VaultNode>
        get() = mutableCurrentNode

    private val mutableShowProgress = MutableLiveData<Boolean>()
    val showProgress: LiveData<Boolean>
        get() = mutableShowProgress

    /**
     * Action results use SingleLiveEvent, unlike the current node and progress flag above.
     */
    private val mutablePreDeleteMessage = SingleLiveEvent<DeleteHelper.PreDeleteMessage>()
    val preDeleteMessage: LiveData<DeleteHelper.PreDeleteMessage>
        get() = mutablePreDeleteMessage

    private val mutableDeleteResult = SingleLiveEvent<DeleteHelper.DeleteResult>()
    val deleteResult: LiveData<DeleteHelper.DeleteResult>
        get() = mutableDeleteResult

    private val mutableMoveResult = SingleLiveEvent<MoveHelper.MoveResult>()
    val moveResult: LiveData<MoveHelper.MoveResult>
        get() = mutableMoveResult

    private val mutableMoveToNewFolderResult = SingleLiveEvent<MoveToNewFolderResult>()
    val moveToNewFolderResult: LiveData<MoveToNewFolderResult>
        get() = mutableMoveToNewFolderResult

    private val mutableLinkRecordResult = SingleLiveEvent<LinkRecordHelper.LinkRecordResult>()
    val linkRecordResult: LiveData<LinkRecordHelper.LinkRecordResult>
        get() = mutableLinkRecordResult

    /**
     * Holds the move, link and delete subscriptions so onCleared can cancel them. The folder load
     * is kept apart in loadFolderDisposable so that a new load cancels only the previous load.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until a load succeeds; set from the target node's data, not from the node being
     * displayed.
     */
    private var sharedFolder: SharedFolderVo? = null

    private var loadFolderDisposable: Disposable? = null

    fun loadSharedFolder(uid: String) {
        // Cancels a load still in flight so an older tree cannot replace the result of this newer
        // one.
        disposeFolderLoad()

        mutableShowProgress.value = true

        // If the zip function throws, for example when no shared folder has this uid, only the
        // progress flag is cleared and the previous current node stays.
        loadFolderDisposable = loadSharedFolderObservable(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { rootNode ->
                    val targetNode = rootNode.findNode(uid)

                    //If the current node (or its parent) is still in the tree
                    //we keep displaying it, otherwise the target folder
                    var nodeToDisplay =
                        rootNode.findNode(mutableCurrentNode.value?.uid ?: "")
                            ?: rootNode.findNode(mutableCurrentNode.value?.parentUid ?: "")
                            ?: targetNode

                    //current shared folder
                    sharedFolder = targetNode?.data as? SharedFolderVo

                    // Example: the user was in subfolder X and X was removed since the last load;
                    // X's uid is not found but its parent is, so the parent is shown. If neither
                    // is found, the shared folder itself is shown.
                    mutableCurrentNode.setValue(nodeToDisplay)
                    mutableShowProgress.setValue(false)
                },
                { mutableShowProgress.setValue(false) }
            )
    }

    /**
     * zip emits once, after all five single-value sources have emitted. Each source maps its own
     * error to an empty list, so a failed read gives a tree that lacks that data instead of
     * failing the whole load.
     */
    private fun loadSharedFolderObservable(uid: String): Observable<RootNode> {
        return Observable.zip(
            loadSharedFoldersObservable(),
            loadSharedFolderRecordsObservable(),
            loadSharedFolderFoldersObservable(),
            loadSharedFolderFolderRecordsObservable(),
            loadUserFolderSharedFoldersObservable(),
            Function5(fun(
                sharedFolders: List<SharedFolderVo>,
                sharedFolderRecords: List<SharedFolderRecordVo>,
                sharedFolderFolders: List<SharedFolderFolderVo>,
                sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
                userFolderSharedFolders: List<UserFolderSharedFolderVo>
            ): RootNode {
                //construct the tree
                val userFolders = arrayListOf<UserFolderVo>()
                // Only the one link from a user folder to this shared folder is passed on, so the
                // tree holds just this shared folder's branch. With no such link, both lists stay
                // empty.
                val userFolderSharedFoldersForTree = arrayListOf<UserFolderSharedFolderVo>()

                //find UFSF vo that has the one to display
                userFolderSharedFolders.firstOrNull { it.sharedFolderUid == uid }?.let { ufsf ->
                    //keep the link between the user folder and the shared folder for the tree
                    userFolderSharedFoldersForTree.add(ufsf)

                    //we will need all its parents to ensure all parentUid keys are populated
                    //in map for building the tree
                    val parentUserFolders = getAllParentUserFolders(ufsf.folderUid)
                    // Parents are added from the nearest one upward, as getAllParentUserFolders
                    // returns them.
                    userFolders.addAll(parentUserFolders)
                }


                // Throws if no shared folder row has this uid, including when the shared folder
                // read failed and returned an empty list. That error reaches the error handler in
                // loadSharedFolder.
                val sharedFolder = sharedFolders.first { it.uid == uid }

                //keep only the folders and records of the shared folder displayed
                val allFolders = sharedFolderFolders.filter { it.sharedFolderUid == uid }
                // These are the record links inside this shared folder's subfolders.
                val allFoldersFolders = sharedFolderFolderRecords.filter { it.sharedFolderUid == uid }
                val allSharedFolderRecords = sharedFolderRecords.filter { it.sharedFolderUid == uid }

                //we have record Uids but also links - so we need to load the vault records
                val tempUids = allSharedFolderRecords.map { it.recordUid }
                    .union(allFoldersFolders.map { it.recordUid })
                // union removes duplicates, so a record linked both at the shared folder root and
                // in a subfolder is loaded once. Uids that RecordDAO cannot resolve are dropped by
                // mapNotNull. The lambda's uid shadows the function's uid.
                val allRecords = tempUids.mapNotNull { uid ->
                    RecordDAO.getRecordByUid(uid)
                }

                // The tree is built from this single shared folder and its own rows, plus the user
                // folder chain above it.
                return VaultTree(
                    settings,
                    allRecords,
                    userFolders,
                    emptyList(),
                    listOf(sharedFolder),
                    allSharedFolderRecords,
                    allFolders,
                    allFoldersFolders,
                    userFolderSharedFoldersForTree
                ).build()
            })
        )
    }

    /**
     * Each loader reads the rows of all shared folders; the filtering to one folder happens in the
     * zip function.
     */
    private fun loadSharedFolderRecordsObservable(): Observable<List<SharedFolderRecordVo>> {
        return Observable.fromCallable { sharedFolderDAO.fetchAllSharedFolderRecords(false) }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFoldersObservable(): Observable<List<SharedFolderVo>> {
        return Observable.fromCallable { sharedFolderDAO.fetchAllFoldersNoMeta() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFoldersObservable(): Observable<List<SharedFolderFolderVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllSharedFolderFolders()
        }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFolderRecordsObservable(): Observable<List<SharedFolderFolderRecordVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllSharedFolderFolderRecords()
        }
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

    /**
     * Walks up the user folder chain. Example: folder A has parent B, and B has a blank parentUid;
     * starting from A the result is [A, B]. A null or blank starting uid gives an empty list.
     */
    private fun getAllParentUserFolders(initialParentUid: String?): List<UserFolderVo> {
        val allParentFolders = arrayListOf<UserFolderVo>()
        var parentUid: String? = initialParentUid

        while (!parentUid.isNullOrBlank()) {
            // A parent uid with no stored folder ends the walk, like a blank one.
            val folder = subfolderRepository.getUserFolderByFolderUid(parentUid) ?: break

            //add the folder
            allParentFolders.add(folder)

            //next parent UID
            parentUid = folder.parentUid
        }

        return allParentFolders
    }

    private fun disposeFolderLoad() {
        // Only a subscription that is still live is disposed; a finished or absent one is left
        // alone.
        if (loadFolderDisposable != null && loadFolderDisposable?.isDisposed == false) {
            loadFolderDisposable?.dispose()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Cancels the pending load and every action subscription when the ViewModel is destroyed.
        disposeFolderLoad()
        compositeDisposable.clear()
    }

    fun showPermissionMenuItem(): Boolean {
        // Counts only record nodes that are direct children of the current node, so a folder whose
        // records all sit in subfolders hides the item.
        return getAllRecordUids().isNotEmpty()
    }

    /**
     * True only when both uids are known and differ, meaning the screen is below the shared folder
     * root. It is false before the first load.
     */
    fun inSubfolder(): Boolean {
        val sharedFolderUid = sharedFolder?.uid
        val currentNodeUid = mutableCurrentNode.value?.uid

        if (sharedFolderUid.isNullOrBlank() || currentNodeUid.isNullOrBlank()) {
            return false
        }

        return sharedFolderUid != currentNodeUid
    }

    fun openSubfolder(uid: String) {
        val currentNode = mutableCurrentNode.value

        if (currentNode != null) {
            // The search starts at the current node, and its result, which may be null, becomes
            // the new current node.
            mutableCurrentNode.value = currentNode.findNode(uid)
        }
    }

    fun navigateUp() {
        navigateUpLevels(1)
    }

    /**
     * Steps up one parent per level and stops at a node with no parent. Example: levelsUp 3 from a
     * node one level below the root ends at the root. A levelsUp of zero or less leaves the node
     * unchanged but still reassigns the value.
     */
    fun navigateUpLevels(levelsUp: Int) {
        var currentNode = mutableCurrentNode.value

        for (level in 1..levelsUp) {
            if (currentNode?.parent != null) {
                currentNode = currentNode.parent
            }
        }

        mutableCurrentNode.value = currentNode
    }

    fun canManageRecords(): Boolean {
        // False before a load or when the shared folder has no manage-record permission object.
        return sharedFolder?.manageRecordPermission()?.granted() ?: false
    }

    /**
     * Uids of subfolders or of nodes outside the current node's direct children are ignored.
     */
    fun getRecords(uids: Set<String>): List<SharedFolderRecordVo> {
        val nodes = getNodes(uids)
        //get direct child records
        return nodes.filterIsInstance<SharedFolderRecordNode>().map { it.sharedFolderRecord }
    }

    private fun getNodes(uids: Set<String>): Set<VaultNode> {
        val currentNode = mutableCurrentNode.value ?: return HashSet()

        return currentNode.children.filter { it.uid in uids }.toSet()
    }

    fun getAllRecordUids(): Set<String> {
        val currentNode = mutableCurrentNode.value ?: return HashSet()

        //get direct child records
        return currentNode.children.filterIsInstance<SharedFolderRecordNode>().map { it.uid }.toSet()
    }

    fun updateRecords(recordUids: Set<String>) {
        updateRecords(getRecords(recordUids))
    }

    /**
     * An empty selection makes no service call.
     */
    private fun updateRecords(records: List<SharedFolderRecordVo>) {
        if (records.isEmpty()) return

        sharedFolderService.updateRecords(records)
    }

    /**
     * Creates a shared folder subfolder under the current node, then moves the given nodes into
     * it. The screen gets a MoveToNewFolderResult only on success or a creation Failure; a
     * paid-feature upsell emits nothing, and stream errors are dropped.
     */
    fun moveToNewFolder(nodes: List<VaultNode>, newFolderName: String) {
        // The new subfolder always belongs to the loaded shared folder, even when the current node
        // is a subfolder.
        val toUid = sharedFolder?.uid ?: return

        val fromUid = mutableCurrentNode.value?.uid ?: return
        val fromFolderType = mutableCurrentNode.value?.folderType ?: return

        //create the new folder under the current node
        val sharedFolderFolder = SubfolderCreator().createSharedFolderFolder(
            toUid,
            //if we are in subfolder
            if (fromUid == toUid) null else fromUid,
            newFolderName
        )

        //1.) create the shared folder folder
        val createObservable = createFolderHelper.createSharedFolderFolder(sharedFolderFolder)
            .flatMap {
                // The move starts only after creation reports Success, because its target is the
                // new folder's uid.
                when (it) {
                    //2.) move selected nodes
                    is CreateFolderHelper.CreateFolderResult.Success -> moveHelper.getMoveObservable(
                        nodes,
                        sharedFolderFolder.folderUid,
                        FolderType.SharedFolderFolder,
                        fromUid,
                        fromFolderType
                    )
                    //some error - pass back the failure info
                    is CreateFolderHelper.CreateFolderResult.Failure ->
                        Observable.just(MoveHelper.MoveResult(false, it.messageProperties))
                    // A paid-feature block creates no folder and moves nothing.
                    is CreateFolderHelper.CreateFolderResult.ShowPaidFeatureUpsell -> Observable.empty<MoveHelper.MoveResult>()
                }
            }
            .map {
                // The new folder's uid is returned so the screen can find that folder, whether or
                // not the move worked.
                MoveToNewFolderResult(it.success, it.messageProperties, sharedFolderFolder.folderUid)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            createObservable.subscribe(
                { mutableMoveToNewFolderResult.value = it },
                { }
            )
        )
    }

    /**
     * The source is the current node, so the move needs a loaded current node that is a shared
     * folder or one of its subfolders; otherwise it returns without doing anything.
     */
    fun move(nodes: List<VaultNode>, toUid: String?, toType: FolderType) {
        val fromUid = mutableCurrentNode.value?.uid ?: return
        val fromFolderType = mutableCurrentNode.value?.folderType ?: return

        compositeDisposable.add(
            moveHelper.getMoveObservable(nodes, toUid, toType, fromUid, fromFolderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mutableMoveResult.setValue(it) },
                    { }
                )
        )
    }

    /**
     * Unlike move, this does not read the current node; the helper gets only the record uids and
     * the target.
     */
    fun linkRecords(recordUids: List<String>, toUid: String?, toType: FolderType) {
        compositeDisposable.add(
            linkRecordHelper.getLinkRecordsObservable(recordUids, toUid, toType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mutableLinkRecordResult.setValue(it) },
                    { }
                )
        )

    }

    fun deleteNode(node: VaultNode) {
        delete(setOf(node))
    }

    /**
     * Only direct children of the current node with matching uids are deleted.
     */
    fun deleteUids(uids: Set<String>) {
        delete(getNodes(uids))
    }

    /**
     * Deleting takes two steps: this asks the helper for a pre-delete message, and after the user
     * confirms, processConfirmedDelete passes that message's token back.
     */
    private fun delete(nodes: Set<VaultNode>) {
        compositeDisposable.add(deleteHelper.getPreDeleteMessageObservable(nodes.toSet())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutablePreDeleteMessage.value = it }, {}))
    }

    //Call this only if the user has confirmed the pre delete message
    fun processConfirmedDelete(preDeleteToken: String?) {
        // A null token does nothing, so no delete runs without a token from the pre-delete step.
        preDeleteToken?.let {
            compositeDisposable.add(deleteHelper.getDeleteObservable(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mutableDeleteResult.value = it },
                    { }
                )
            )
        }
    }

    /**
     * Builds breadcrumb titles by walking up from the current node. It stops at a user folder
     * node, a blank title or the top of the tree. Example: current subfolder "Sub" inside shared
     * folder "Team" gives ["Team", "Sub"] after the reverse.
     */
    fun getBranchNodeTitleList(): List<String> {
        val list = mutableListOf<String>()

        var currentNode = mutableCurrentNode.value
        while (currentNode != null && currentNode.title.isNotBlank() && currentNode !is UserFolderNode) {
            list.add(currentNode.title)
            currentNode = currentNode.parent
        }

        list.reverse()
        return list
    }

    fun isConvertedToSubfolders(): Boolean {
        // Reads the stored flag from Settings; it does not depend on the loaded folder.
        return settings.getBoolean("converted_to_subfolders")
    }

    // The current node of this screen is the shared folder itself or one of its subfolders.
    private val VaultNode.folderType: FolderType?
        get() = when (this) {
            is SharedFolderNode -> FolderType.SharedFolder
            is SharedFolderFolderNode -> FolderType.SharedFolderFolder
            else -> null
        }

    fun getCurrentNodeUid(): String? {
        return mutableCurrentNode.value?.uid
    }

    /**
     * The result of moveToNewFolder: the move outcome, its message, and the uid of the folder that
     * was created.
     */
    class MoveToNewFolderResult(
        val success: Boolean,
        val messageProperties: MessageProperties,
        val uid: String
    )
}
