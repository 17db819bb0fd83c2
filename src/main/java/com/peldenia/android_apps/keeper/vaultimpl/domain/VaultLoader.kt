/*
 * Builds one VaultData snapshot by running eight independent reads as separate callables on the io
 * scheduler and zipping them in two groups. load() zips Part1 (records, user folders, user-folder
 * records) with Part2 (five shared-folder sources), and combineParts flattens both into VaultData.
 * Each source turns an error into an empty list, so one failed read leaves that section empty
 * instead of failing the zip. cancelFlag is replaced on every load() and handed to the record
 * read, so cancel() reaches only the latest load.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.vaultimpl.data.VaultData

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

/** Loads vault data (records, folders, shared folders) using RxJava for concurrent data fetching */
class VaultLoader(
    private val recordDaoFacade: RecordDaoFacade,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDAO: SharedFolderDAO
) {
    /**
     * Reassigned by each load(); an earlier load keeps the flag instance it was given, so cancel()
     * cannot reach it.
     */
    private var cancelFlag = AtomicBoolean(false)

    fun load(): Observable<VaultData> {
        // A fresh flag means a cancel() made before this call has no effect on this load.
        cancelFlag = AtomicBoolean(false)
        // Each source emits a single list, so this zip emits one VaultData and completes; nothing
        // is read until the Observable is subscribed.
        return Observable.zip(
            loadPart1(cancelFlag),
            loadPart2()
        ) { part1, part2 -> combineParts(part1, part2) }
    }

    private fun loadPart1(cancel: AtomicBoolean): Observable<VaultData.Part1> {
        val recordSource = loadRecords(cancel)
        val userFolderSource = loadUserFolders()
        val userFolderRecordSource = loadUserFolderRecords()
        // Every inner source has its own subscribeOn(io), so the three reads can run concurrently;
        // this outer subscribeOn only moves the subscription itself.
        return Observable.zip(recordSource, userFolderSource, userFolderRecordSource)
        { records, userFolders, userFolderRecords -> VaultData.Part1(records, userFolders, userFolderRecords) }
            .subscribeOn(Schedulers.io())
    }

    private fun loadPart2(): Observable<VaultData.Part2> {
        val sharedFolderSource = loadActiveSharedFolders()
        val sharedFolderRecordSource = loadSharedFolderRecords()
        val sharedFolderFolderSource = loadSharedFolderFolders()
        val sharedFolderFolderRecordSource = loadSharedFolderFolderRecords()
        val userFolderSharedFolderSource = loadUserFolderSharedFolders()
        return Observable.zip(
            sharedFolderSource,
            sharedFolderRecordSource,
            sharedFolderFolderSource,
            sharedFolderFolderRecordSource,
            userFolderSharedFolderSource
        ) { sharedFolders, sharedFolderRecords, sharedFolderFolders, sharedFolderFolderRecords, userFolderSharedFolders ->
            VaultData.Part2(
                sharedFolders,
                sharedFolderRecords,
                sharedFolderFolders,
                sharedFolderFolderRecords,
                userFolderSharedFolders
            )
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * This only sets the flag and does not dispose the stream; the record read sees it through the
     * AtomicBoolean passed to getRecords.
     */
    fun cancel() = cancelFlag.set(true)

    private fun loadRecords(cancel: AtomicBoolean) =
        Observable.fromCallable { recordDaoFacade.getRecords(cancel) }
            .onErrorReturn {
                // Only report the failure when the load was not cancelled
                if (!cancel.get()) LoginStatus.Companion.invalidate()
                // An empty list keeps the zip going, so the vault still builds with no records.
                mutableListOf()
            }
            .subscribeOn(Schedulers.io())

    /**
     * This source and each folder read below swallow any exception as an empty list, so a failed
     * section shows up as empty data.
     */
    private fun loadSharedFolderFolderRecords() =
        Observable.fromCallable { subfolderRepository.getSharedFolderFolderRecords() }
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    private fun loadSharedFolderFolders() =
        Observable.fromCallable { subfolderRepository.getSharedFolderFolders() }
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    private fun loadSharedFolderRecords() =
        Observable.fromCallable { sharedFolderDAO.getSharedFolderRecords(false) }
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    /**
     * getSharedFolders() runs after subscription, on io, so onErrorReturn covers its errors too.
     */
    private fun loadActiveSharedFolders() =
        Observable.defer { Observable.fromIterable(sharedFolderDAO.getSharedFolders()) }
            .filter(SharedFolderVo::isActive)
            .toList()
            .toObservable()
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    /**
     * These user-folder links go into Part1 with the records and user folders.
     */
    private fun loadUserFolderRecords() =
        Observable.fromCallable { subfolderRepository.getUserFolderRecords() }
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    /**
     * These links belong to Part2, beside the shared-folder sources.
     */
    private fun loadUserFolderSharedFolders() =
        Observable.fromCallable { subfolderRepository.getUserFolderSharedFolders() }
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    private fun loadUserFolders() =
        Observable.fromCallable { subfolderRepository.getUserFolders() }
            .onErrorReturn { mutableListOf() }
            .subscribeOn(Schedulers.io())

    fun unlinkRecords(records: List<Record>) {
        // Runs synchronously on the caller's thread, one unlinkRecord call per record; records
        // with a null uid are skipped.
        records.forEach { record -> record.uid?.let(recordDaoFacade::unlinkRecord) }
    }

    companion object {
        private val logTag = VaultLoader::class.java.simpleName

        /**
         * The VaultData arguments are positional, so this order must match its constructor: the
         * three Part1 fields first, then the five Part2 fields.
         */
        private fun combineParts(part1: VaultData.Part1, part2: VaultData.Part2) = VaultData(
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
}
