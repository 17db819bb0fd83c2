/*
 * Loads the vault's records and folder links from local storage on background threads and builds a
 * tree from them. It publishes that tree, lists of favorites and shared items derived from it, and
 * the results of folder, move, link and delete operations as LiveData. Construction starts the
 * first load, and reloadVault repeats it after cancelling any load still running. Each operation
 * method subscribes a helper's observable on an io thread, sets its result on the main thread and
 * keeps the subscription in compositeDisposable until onCleared. Deleting takes two steps: a
 * pre-delete message is requested first, and only processConfirmedDelete performs the delete.
 */
package com.peldenia.android_apps.keeper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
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
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashSet

/**
 * Owns every LiveData it exposes; callers only get read-only LiveData views through the getters.
 * Because loadVault runs from init and calls setValue, the instance must be created on the main
 * thread, since LiveData.setValue rejects calls from other threads.
 */
class ResultsTabViewModel(
    private val settings: Settings,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDAO: SharedFolderDAO,
    private val deleteHelper: DeleteHelper,
    private val moveHelper: MoveHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val createFolderHelper: CreateFolderHelper,
    private val breachWatchRiskHelper: BreachWatch.RiskHelper,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader
) : ViewModel() {

    companion object {
        private val TAG = ResultsTabViewModel::class.java.simpleName
    }

    /**
     * Kept apart from compositeDisposable so that a reload can cancel just the previous vault load
     * without cancelling move, link or delete work still in flight.
     */
    private var loadVaultDisposable: Disposable? = null

    private val _vaultTree = MutableLiveData<RootNode>()
    private val _sharedNodeList = MutableLiveData<List<VaultNode>>()
    private val _favoritesNodeList = MutableLiveData<List<VaultNode>>()
    private val _showProgress = MutableLiveData<Boolean>()
    /**
     * Event holders from here down carry one-shot operation results, while the MutableLiveData
     * fields above hold state that is replaced on each load.
     */
    private val _preDeleteMessage = SingleLiveEvent<DeleteHelper.PreDeleteMessage>()
    private val _deleteResult = SingleLiveEvent<DeleteHelper.DeleteResult>()
    private val _moveResult = SingleLiveEvent<MoveHelper.MoveResult>()
    private val _moveToNewFolderResult = SingleLiveEvent<MoveToNewFolderResult>()
    private val _linkRecordResult = SingleLiveEvent<LinkRecordHelper.LinkRecordResult>()
    private val _passwordAuditTree = MutableLiveData<RootNode>()
    private val _restrictedDeleteAction = SingleLiveEvent<Any>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Read once from the string setting reader during construction, so later changes to that
     * setting are not reflected here for the life of this instance.
     */
    val usernameAtInitialization = stringSettingReader.readStringSetting("email_address")

    init {
        loadVault()
    }

    fun showProgress(): LiveData<Boolean> {
        return _showProgress
    }

    fun getVaultTree(): LiveData<RootNode> {
        return _vaultTree
    }

    fun getSharedNodeList(): LiveData<List<VaultNode>> {
        return _sharedNodeList
    }

    fun getFavoritesNodeList(): LiveData<List<VaultNode>> {
        return _favoritesNodeList
    }

    fun getPreDeleteMessage(): LiveData<DeleteHelper.PreDeleteMessage> {
        return _preDeleteMessage
    }

    fun getDeleteResult(): LiveData<DeleteHelper.DeleteResult> {
        return _deleteResult
    }

    fun getMoveResult(): LiveData<MoveHelper.MoveResult> {
        return _moveResult
    }

    fun getMoveToNewFolderResult(): LiveData<MoveToNewFolderResult> {
        return _moveToNewFolderResult
    }

    fun getLinkRecordResult(): LiveData<LinkRecordHelper.LinkRecordResult> {
        return _linkRecordResult
    }

    fun getPasswordAuditTree(): LiveData<RootNode> {
        return _passwordAuditTree
    }

    fun getRestrictedDeleteAction(): LiveData<Any> {
        return _restrictedDeleteAction
    }

    /**
     * Cancels any earlier load first, so two loads never post trees concurrently and only the most
     * recent one reaches observers.
     */
    private fun loadVault() {
        disposeLoadVault()
        _showProgress.value = true
        // The doOnNext body runs on the io thread that emits the zipped data, which is why it uses
        // postValue rather than setValue.
        loadVaultDisposable = loadVaultDataObservable()
            .doOnNext { vaultData ->
                breachWatchRiskHelper.checkOutstandingRisks(vaultData.records)
                val vaultTree = VaultTree(
                    settings,
                    vaultData.records,
                    vaultData.userFolders,
                    vaultData.userFolderRecords,
                    vaultData.sharedFolders,
                    vaultData.sharedFolderRecords,
                    vaultData.sharedFolderFolders,
                    vaultData.sharedFolderFolderRecords,
                    vaultData.userFolderSharedFolders
                ).build()
                _vaultTree.postValue(vaultTree)
                _favoritesNodeList.postValue(createFavoriteNodeList(vaultTree, HashSet()))
                _sharedNodeList.postValue(createSharedNodeList(vaultTree, HashSet()))
                // The audit tree is built only from records the user owns that have a non-blank
                // password. For example, a shared record the user does not own, or an owned record
                // with an empty password, is left out.
                _passwordAuditTree.postValue(
                    VaultTree(
                        settings, vaultData.records.filter { record ->
                            record.isOwner && !record.password.isNullOrBlank()
                        }
                    ).build(false)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { _showProgress.value = false },
                Consumer { _showProgress.value = false }
            )
    }

    /**
     * Each source below emits exactly one list and turns its own errors into an empty list, so
     * this zip emits once per load. A failed table yields an empty section instead of failing the
     * whole load.
     */
    private fun loadVaultDataObservable(): Observable<VaultData> {
        return Observable.zip(
            loadPart1Observable(),
            loadPart2Observable(),
            BiFunction { part1, part2 ->
                VaultData(
                    part1.records,
                    part1.userFolders,
                    part1.userFolderRecords,
                    part2.sharedFolders,
                    part2.sharedFolderRecords,
                    part2.sharedFolderFolders,
                    part2.sharedFolderFolderRecords,
                    part2.userFolderSharedFolders
                )
            }
        )
    }

    /**
     * Groups the record and user-folder lists; loadPart2Observable groups the shared-folder lists,
     * and the two are zipped together in loadVaultDataObservable.
     */
    private fun loadPart1Observable(): Observable<VaultData.Part1> {
        return Observable.zip(
            loadRecordsObservable(),
            loadUserFoldersObservable(),
            loadUserFolderRecordsObservable(),
            Function3<List<Record>, List<UserFolderVo>, List<UserFolderRecordVo>, VaultData.Part1> { records, uf, ufr ->
                VaultData.Part1(records, uf, ufr)
            }
        )
            .subscribeOn(Schedulers.io())
    }

    private fun loadPart2Observable(): Observable<VaultData.Part2> {
        return Observable.zip(
            loadSharedFoldersObservable(),
            loadSharedFolderRecordsObservable(),
            loadSharedFolderFoldersObservable(),
            loadSharedFolderFolderRecordsObservable(),
            loadUserFolderSharedFoldersObservable(),
            Function5<List<SharedFolderVo>,
                    List<SharedFolderRecordVo>,
                    List<SharedFolderFolderVo>,
                    List<SharedFolderFolderRecordVo>,
                    List<UserFolderSharedFolderVo>,
                    VaultData.Part2>
            { sf, sfr, sff, sffr, ufsf ->
                VaultData.Part2(sf, sfr, sff, sffr, ufsf)
            }
        )
            .subscribeOn(Schedulers.io())
    }

    private fun loadRecordsObservable(): Observable<List<Record>> {
        return Observable.fromCallable {
            RecordDAO.getRecordsWithoutDeletions()
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderRecordsObservable(): Observable<List<SharedFolderRecordVo>> {
        return Observable.fromCallable {
            sharedFolderDAO.fetchAllSharedFolderRecords(false)
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFoldersObservable(): Observable<List<SharedFolderVo>> {
        // The defer delays the DAO call until subscription, so the query runs on the io scheduler.
        // It also places a throw from the fetch inside the stream, where onErrorReturn can catch
        // it.
        return Observable.defer {
            Observable.fromIterable(sharedFolderDAO.fetchAllFoldersNoMeta())
        }
            .filter { sharedFolderVo -> sharedFolderVo.isMember }
            .toList()
            .toObservable()
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFolderRecordsObservable(): Observable<List<UserFolderRecordVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllUserFolderRecords()
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFoldersObservable(): Observable<List<SharedFolderFolderVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllSharedFolderFolders()
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFolderRecordsObservable(): Observable<List<SharedFolderFolderRecordVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllSharedFolderFolderRecords()
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFolderSharedFoldersObservable(): Observable<List<UserFolderSharedFolderVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllUserFolderSharedFolders()
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFoldersObservable(): Observable<List<UserFolderVo>> {
        return Observable.fromCallable {
            subfolderRepository.getAllUserFolders()
        }
            .onErrorReturn { arrayListOf() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Walks the tree depth first and collects shared nodes, adding each uid once; seenUids is
     * shared across the whole recursion. The walk does not descend into a node that is both a
     * folder and shared, so its contents are not listed on their own. For example, root → folder A
     * → shared folder S → record r yields only [S], while a shared record directly under A would
     * be listed.
     */
    private fun createSharedNodeList(node: VaultNode, seenUids: HashSet<String>): List<VaultNode> {
        val nodes = arrayListOf<VaultNode>()
        if (node.isSharedNode && seenUids.contains(node.uid).not()) {
            nodes.add(node)
            seenUids.add(node.uid)
        }

        if (!(node.isFolderNode && node.isSharedNode)) {
            for (child in node.children) {
                nodes.addAll(createSharedNodeList(child, seenUids))
            }
        }
        return nodes
    }

    /**
     * Collects every favorite record anywhere in the tree, including inside shared folders, in
     * depth-first order. When the same record uid appears in two folders, only its first
     * occurrence is returned.
     */
    private fun createFavoriteNodeList(node: VaultNode, seenUids: HashSet<String>): List<VaultNode> {
        val nodes = arrayListOf<VaultNode>()
        val nodeData = node.data
        if (nodeData is Record && (nodeData as Record).isFavorite && seenUids.contains(node.uid).not()) {
            nodes.add(node)
            seenUids.add(node.uid)
        }

        for (child in node.children) {
            nodes.addAll(createFavoriteNodeList(child, seenUids))
        }

        return nodes
    }

    /**
     * The null check and the isDisposed check together make this a no-op when no load has started
     * or the last one has already finished.
     */
    private fun disposeLoadVault() {
        if (null == loadVaultDisposable) return
        if (loadVaultDisposable?.isDisposed?.not() == true) {
            loadVaultDisposable?.dispose()
        }
    }

    /**
     * Cancels the vault load and all operation subscriptions, so no callback writes to LiveData
     * after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposeLoadVault()
        compositeDisposable.clear()
    }

    fun reloadVault() {
        loadVault()
    }

    private fun triggerRestrictedDelete() {
        _restrictedDeleteAction.call()
    }

    /**
     * Returns without emitting anything when the current node has no folder type. A blank current
     * uid is passed on as null, both as the new folder's second argument and as the move source.
     */
    fun moveToNewFolder(nodes: List<VaultNode>, newFolderName: String, currentNode: VaultNode) {
        val toFromType = currentNode.getFolderType() ?: return

        val fromUid = if (currentNode.uid.isNotBlank()) {
            currentNode.uid
        } else {
            null
        }

        // The folder object is created before the request so that its folderUid can serve both as
        // the move target and as the uid reported in the result.
        val folderVo = SubfolderCreator().createUserFolder(newFolderName, fromUid)

        val createObservable = createFolderHelper
            .createUserFolder(folderVo)
            .flatMap { result ->
                when (result) {
                    is CreateFolderHelper.CreateFolderResult.Success ->
                        moveHelper.getMoveObservable(nodes, folderVo.folderUid, FolderType.UserFolder, fromUid, toFromType)
                    is CreateFolderHelper.CreateFolderResult.Failure ->
                        Observable.just(MoveHelper.MoveResult(false, result.messageProperties))
                    // The upsell result carries no message, so it gives no move result either.
                    is CreateFolderHelper.CreateFolderResult.ShowPaidFeatureUpsell -> Observable.empty()
                }
            }
            .map { moveResult ->
                MoveToNewFolderResult(
                    moveResult.success,
                    moveResult.messageProperties,
                    folderVo.folderUid
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            createObservable.subscribe(
                Consumer { result -> _moveToNewFolderResult.setValue(result) },
                Consumer { })
        )
    }

    fun move(nodes: List<VaultNode>, toUid: String?, toType: FolderType, fromUid: String?, fromType: FolderType) {
        val moveObservable = moveHelper.getMoveObservable(nodes, toUid, toType, fromUid, fromType)

        compositeDisposable.add(
            moveObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result -> _moveResult.setValue(result) },
                    Consumer { })
        )
    }

    fun linkRecords(recordUids: List<String>, toUid: String?, toType: FolderType) {

        compositeDisposable.add(
            linkRecordHelper.getLinkRecordsObservable(recordUids, toUid, toType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result -> _linkRecordResult.setValue(result) },
                    Consumer { })
        )
    }

    fun delete(node: VaultNode) {
        val nodes = setOf(node)
        delete(nodes)
    }

    /**
     * Does not delete anything itself; it only starts the confirmation step, whose message arrives
     * through getPreDeleteMessage.
     */
    fun delete(nodes: Set<VaultNode>) {
        showPreDeleteMessage(nodes)
    }

    private fun showPreDeleteMessage(nodes: Set<VaultNode>) {
        // When the payment check returns true, only the restricted-delete event fires, and no
        // pre-delete request is made.
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            triggerRestrictedDelete()
        } else {
            compositeDisposable.add(
                deleteHelper.getPreDeleteMessageObservable(nodes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { message -> _preDeleteMessage.setValue(message) },
                        Consumer { })
            )
        }
    }

    /**
     * Finds every node in the vault tree for the given UID(s) and deletes them.
     */
    fun deleteAllReferences(uid: String) {
        deleteAllReferences(setOf(uid))
    }

    /**
     * Looks up nodes in the tree from the most recent load. If no tree has been posted yet, every
     * uid maps to an empty set, and an empty set still goes through the pre-delete step. A uid
     * linked in two folders yields two nodes, and toHashSet merges any nodes that are equal.
     */
    fun deleteAllReferences(uids: Set<String>) {
        val nodeSets = uids.map { uid ->
            _vaultTree.value?.findNodes(uid) ?: HashSet<VaultNode>()
        }
        val nodes = nodeSets.flatten().toHashSet()
        delete(nodes)
    }

    /**
     * Performs the actual delete. A null token ends the call without emitting a result.
     */
    fun processConfirmedDelete(preDeleteToken: String?) {
        if (null == preDeleteToken) {
            return
        }

        compositeDisposable.add(
            deleteHelper.getDeleteObservable(preDeleteToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result -> _deleteResult.setValue(result) },
                    Consumer { })
        )
    }

    /**
     * Collects titles from the current node up through its parents and reverses them, so the
     * outermost ancestor comes first. The walk stops at the first node with a blank title, which
     * leaves that node and everything above it out. For example, Bank → Finance → a blank-titled
     * node gives ["Finance", "Bank"], and a null current node gives an empty list.
     */
    fun getBranchNodeTitleList(currentNode: VaultNode?): List<String> {
        val titles = ArrayList<String>()

        var workingNode: VaultNode? = currentNode
        while (workingNode != null && workingNode.title.isNotBlank()) {
            titles.add(workingNode.title)
            workingNode = workingNode.parent
        }
        titles.reverse()

        return titles
    }

    fun isConvertedToSubfolders(): Boolean {
        return settings.getBoolean("converted_to_subfolders")
    }

    /**
     * Holds the eight lists of one load together; every field feeds a VaultTree constructor
     * argument of the same name in loadVault.
     */
    private class VaultData(
        val records: List<Record>,
        val userFolders: List<UserFolderVo>,
        val userFolderRecords: List<UserFolderRecordVo>,
        val sharedFolders: List<SharedFolderVo>,
        val sharedFolderRecords: List<SharedFolderRecordVo>,
        val sharedFolderFolders: List<SharedFolderFolderVo>,
        val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
        val userFolderSharedFolders: List<UserFolderSharedFolderVo>
    ) {
        class Part1(
            val records: List<Record>,
            val userFolders: List<UserFolderVo>,
            val userFolderRecords: List<UserFolderRecordVo>
        )

        class Part2(
            val sharedFolders: List<SharedFolderVo>,
            val sharedFolderRecords: List<SharedFolderRecordVo>,
            val sharedFolderFolders: List<SharedFolderFolderVo>,
            val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
            val userFolderSharedFolders: List<UserFolderSharedFolderVo>
        )
    }

    /**
     * The uid is the new folder's uid, so callers can locate the folder after a move that
     * succeeded.
     */
    class MoveToNewFolderResult internal constructor(val success: Boolean, val messageProperties: MessageProperties, val uid: String)
}
