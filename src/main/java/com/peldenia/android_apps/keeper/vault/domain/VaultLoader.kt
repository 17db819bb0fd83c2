/*
 * Loads the vault's records, user folders, shared folders and the lists that link them, and
 * combines them into one VaultData. Eight single-shot sources, each subscribed on the io
 * scheduler, feed two nested zips: Part1 holds records and user-folder data, and Part2 holds the
 * five shared-folder lists. A source that errors emits an empty list, so one failed query does not
 * fail the whole load. Only the records query takes the cancel flag, which cancel() sets for the
 * load most recently built.
 */
package com.peldenia.android_apps.keeper.vault.domain

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.vault.data.VaultData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class VaultLoader(
    private val recordDaoFacade: RecordDaoFacade,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDAO: SharedFolderDAO
) {
    /**
     * Shared with recordDaoFacade.getRecordsCancellable. It is a var because each load swaps in a
     * new instance, so cancel() only reaches the flag handed to the latest loadVaultDataObservable
     * call; earlier loads keep their own flag.
     */
    private var cancel = AtomicBoolean(false)

    fun cancel() {
        cancel.set(true)
    }

    fun loadVaultDataObservable(): Observable<VaultData> {
        // A fresh flag is made when the observable is built, not when it is subscribed, so a
        // cancel() from an earlier load does not carry over to this one.
        cancel = AtomicBoolean(false)

        // zip pairs the first item of each part. Each part emits exactly one item, so the result
        // emits one VaultData once both parts finish, or nothing if either completes empty.
        return Observable.zip<VaultData.Part1, VaultData.Part2, VaultData>(
            loadPart1Observable(cancel),
            loadPart2Observable()
        ) { part1, part2 ->
            VaultData(
                records = part1.records,
                userFolders = part1.userFolders,
                userFolderRecords = part1.userFolderRecords,
                sharedFolders = part2.sharedFolders,
                sharedFolderRecords = part2.sharedFolderRecords,
                sharedFolderFolders = part2.sharedFolderFolders,
                sharedFolderFolderRecords = part2.sharedFolderFolderRecords,
                userFolderSharedFolders = part2.userFolderSharedFolders
            )
        }
    }

    /**
     * The flag given here is the one created in loadVaultDataObservable; the user-folder sources
     * below ignore cancellation.
     */
    private fun loadPart1Observable(cancel: AtomicBoolean): Observable<VaultData.Part1> {
        // The three sources run in parallel because each subscribes on io; the outer subscribeOn
        // only moves the subscription itself.
        return Observable.zip<List<Record>, List<UserFolderVo>, List<UserFolderRecordVo>, VaultData.Part1>(
            loadRecordsObservable(cancel),
            loadUserFoldersObservable(),
            loadUserFolderRecordsObservable()
        ) { records, folders, userFolderRecords ->
            VaultData.Part1(
                records = records,
                userFolders = folders,
                userFolderRecords = userFolderRecords
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Part2 reads no cancel flag, so its five queries run to the end even after cancel().
     */
    private fun loadPart2Observable(): Observable<VaultData.Part2> {
        return Observable.zip<
            List<SharedFolderVo>,
            List<SharedFolderRecordVo>,
            List<SharedFolderFolderVo>,
            List<SharedFolderFolderRecordVo>,
            List<UserFolderSharedFolderVo>,
            VaultData.Part2>(
            loadSharedFoldersObservable(),
            loadSharedFolderRecordsObservable(),
            loadSharedFolderFoldersObservable(),
            loadSharedFolderFolderRecordsObservable(),
            loadUserFolderSharedFoldersObservable()
        ) { sharedFolders, sharedFolderRecords, sharedFolderFolders, sharedFolderFolderRecords, userFolderSharedFolders ->
            VaultData.Part2(
                sharedFolders = sharedFolders,
                sharedFolderRecords = sharedFolderRecords,
                sharedFolderFolders = sharedFolderFolders,
                sharedFolderFolderRecords = sharedFolderFolderRecords,
                userFolderSharedFolders = userFolderSharedFolders
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * If the DAO throws, onErrorReturn turns the error into an empty list, so the zip still emits
     * a VaultData with no records.
     */
    private fun loadRecordsObservable(cancel: AtomicBoolean): Observable<List<Record>> {
        return Observable.fromCallable { recordDaoFacade.getRecordsCancellable(cancel) }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderRecordsObservable(): Observable<List<SharedFolderRecordVo>> {
        // Same empty-list fallback as the other sources; the false argument is passed through to
        // the DAO unchanged.
        return Observable.fromCallable { sharedFolderDAO.fetchAllSharedFolderRecords(false) }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * fetchAllFoldersNoMeta() runs after subscription, on io, as do the filtering and list
     * building. Shared folders the user is not a member of are dropped.
     */
    private fun loadSharedFoldersObservable(): Observable<List<SharedFolderVo>> {
        // Unlike fromCallable, fromIterable would call the DAO at once while the chain is built;
        // defer moves the call to subscription time on io. An empty DAO result still yields one
        // empty list through toList.
        return Observable.defer { Observable.fromIterable(sharedFolderDAO.fetchAllFoldersNoMeta()) }
            .filter { sharedFolder -> sharedFolder.isMember }
            .toList()
            .toObservable()
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * This and the remaining subfolderRepository loaders share one shape: a lazy call, an empty
     * list on error, and a subscription on io.
     */
    private fun loadUserFolderRecordsObservable(): Observable<List<UserFolderRecordVo>> {
        return Observable.fromCallable { subfolderRepository.getAllUserFolderRecords() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFoldersObservable(): Observable<List<SharedFolderFolderVo>> {
        return Observable.fromCallable { subfolderRepository.getAllSharedFolderFolders() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadSharedFolderFolderRecordsObservable(): Observable<List<SharedFolderFolderRecordVo>> {
        return Observable.fromCallable { subfolderRepository.getAllSharedFolderFolderRecords() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFolderSharedFoldersObservable(): Observable<List<UserFolderSharedFolderVo>> {
        return Observable.fromCallable { subfolderRepository.getAllUserFolderSharedFolders() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    private fun loadUserFoldersObservable(): Observable<List<UserFolderVo>> {
        return Observable.fromCallable { subfolderRepository.getAllUserFolders() }
            .onErrorReturn { ArrayList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Runs on the caller's thread, with one DAO call per record. Records whose uid is null are
     * skipped, so an empty list or an all-null list does nothing.
     */
    fun decrementRecordRevision(records: List<Record>) {
        records.forEach { record ->
            record.uid?.let { recordDaoFacade.decrementRevisionForResync(it) }
        }
    }

    companion object {
        private val TAG = VaultLoader::class.java.simpleName
    }
}
