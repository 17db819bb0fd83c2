/*
 * Builds the tree of records that can still be added to one folder and publishes it to the screen
 * through LiveData. Construction starts the load right away. The load picks the folder's current
 * record uids according to the folder type. It then drops those records from the undeleted
 * records, and for shared folders also drops records that cannot be shared. The result is built
 * into a RootNode off the main thread, while a progress flag is raised and lowered around the
 * work.
 */
package com.peldenia.android_apps.keeper.record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.vault.VaultTree
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AddRecordsViewModel(
    private val folderUid: String?,
    private val folderType: FolderType,
    private val settings: Settings,
    private val subfolderRepository: SubfolderRepository
): ViewModel() {

    private val TAG = AddRecordsViewModel::class.java.simpleName
    /**
     * Must stay declared above the init block, because Kotlin runs initializers in order and
     * loadRecords would otherwise add to a null container.
     */
    private val compositeDisposable = CompositeDisposable()

    private val _recordsNode: MutableLiveData<RootNode> = MutableLiveData()
    private val _showProgress: MutableLiveData<Boolean> = MutableLiveData()

    val recordsNode: LiveData<RootNode>
        get() = _recordsNode

    fun showProgress(): LiveData<Boolean> {
        return _showProgress
    }

    init {
        loadRecords()
    }

    private fun loadRecords() {
        // LiveData.setValue must run on the main thread, so the view model has to be constructed
        // there.
        _showProgress.value = true

        compositeDisposable.add(
            createLoadRecordsObservable()
                .subscribeOn(Schedulers.io())
                .map {
                    // Runs on the io thread because observeOn comes after this map, so the tree is
                    // built off the main thread.
                    VaultTree(settings, it).build(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _recordsNode.value = it
                    _showProgress.value = false
                },{
                    // On error the progress flag is cleared but recordsNode keeps its previous
                    // value, or stays empty if nothing has loaded yet.
                    _showProgress.value = false
                })
        )
    }

    // Emits the records that are not yet in the folder and so can be added to it
    private fun createLoadRecordsObservable(): Single<List<Record>> {
        // For example, if the folder holds uids [a, b] and the undeleted records are [a, c], only
        // record c is emitted.
        return when (folderType) {
            FolderType.UserFolder -> {
                // The repository is queried while the chain is assembled, on the caller's thread;
                // only the later stages run on io.
                Observable.fromIterable(subfolderRepository.getAllUserFolderRecords())
                    .filter { it.folderUid == folderUid }
                    .map { it.recordUid }
                    .toList()
                    .flatMap { userFolderRecordUids ->
                        getRecordsObservable()
                            .filter { !userFolderRecordUids.contains(it.uid) }
                            .toList()
                    }
            }
            FolderType.SharedFolder -> {
                Observable.fromCallable {
                    // A missing folder falls back to a default SharedFolderVo because RxJava
                    // rejects a null from fromCallable.
                    SharedFolderService.getInstance().fetchFolder(folderUid) ?: SharedFolderVo()
                }.flatMap { Observable.fromIterable(it.sharedRecords) }
                    .map { it.recordUid }
                    .toList()
                    .flatMap { sharedFolderRecordsUids ->
                        getRecordsObservable()
                            .filter { it.canShare() && !sharedFolderRecordsUids.contains(it.uid) }
                            .toList()
                    }
            }
            FolderType.SharedFolderFolder -> {
                Observable.fromIterable(subfolderRepository.getAllSharedFolderFolderRecords())
                    .filter { it.folderUid == folderUid }
                    .map { it.recordUid }
                    .toList()
                    .flatMap { sharedFolderFolderRecordUids ->
                        getRecordsObservable()
                            .filter { !sharedFolderFolderRecordUids.contains(it.uid) }
                            .toList()
                    }
            }
        }
    }

    private fun getRecordsObservable(): Observable<Record> {
        return Observable.fromCallable {
            // Wrapped in fromCallable so the read runs on the subscribing io thread rather than at
            // assembly.
            RecordDAO.getRecordsWithoutDeletions()
        }
            .flatMapIterable { it }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends any load still in flight, so no LiveData update arrives after the view
        // model is cleared.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
