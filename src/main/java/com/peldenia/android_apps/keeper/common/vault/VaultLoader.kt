/*
 * Builds one VaultData from ten separate queries. loadVaultData zips two halves: Part1 comes from
 * records, user folders and drive folders with their records, and Part2 comes from the
 * shared-folder queries. combineVaultData merges the two halves. When any single query fails, it
 * emits an empty list instead of failing the load. An AtomicBoolean is replaced on each load and
 * set by cancel(), and it is passed only to the records and drive-folder queries.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no vault data itself. Each subscription to a loadVaultData result runs all of its queries
 * again.
 */
class VaultLoader(
    private val recordDao: RecordDaoFacade,
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderDao: SharedFolderDAO,
    private val driveFolderRepository: DriveFolderRepository,
    private val driveFolderRecordRepository: DriveFolderRecordRepository,
    private val userSettings: UserSettingsHelper,
) {
    @Volatile
    private var cancelFlag = AtomicBoolean(false)

    /**
     * Only sets the flag; whether a running query stops depends on the code that checks it.
     */
    fun cancel() {
        cancelFlag.set(true)
    }

    /**
     * Here "logged in" means only that user settings report the device as registered.
     */
    private fun isUserLoggedIn(): Boolean {
        return userSettings.isDeviceRegistered()
    }

    /**
     * With loadRecords false, the records list is empty, while every other list is still queried.
     */
    fun loadVaultData(loadRecords: Boolean = true): Observable<VaultData> {
        // The records query and the drive folder queries get this flag at setup.
        cancelFlag = AtomicBoolean(false)
        return Observable.zip(
            observeFirstPart(loadRecords, cancelFlag),
            observeSecondPart(),
            BiFunction(::combineVaultData)
        )
    }

    /**
     * zip waits for one item from each of the five sources and passes them in source order to
     * createPart1, which rearranges them into Part1's field order.
     */
    private fun observeFirstPart(loadRecords: Boolean, cancel: AtomicBoolean): Observable<VaultData.Part1> {
        val recordsObservable = if (loadRecords) {
            observeRecords(cancel)
        } else {
            Observable.just(emptyList<Record>())
        }
        return Observable.zip(
            recordsObservable,
            observeUserFolders(),
            observeUserFolderRecords(),
            observeDriveFolders(),
            observeDriveFolderRecords(),
            Function5(::createPart1)
        ).subscribeOn(Schedulers.b())
    }

    /**
     * On any error, whether cancelled or not, this emits an empty list, so the enclosing zips
     * still complete.
     */
    private fun observeRecords(cancel: AtomicBoolean): Observable<List<Record>> {
        return Observable.fromCallable {
            recordDao.getRecordsCancellable(cancel)
        }.map {
            excludeUnavailableRecords(it)
        }.onErrorReturn {
            // A failure caused by cancelling the load is not reported
            if (!cancel.get()) {
                LoginStatus.INSTANCE.onVaultLoadError()
            }
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    /**
     * A registered device keeps every record, including deleted ones; otherwise records with
     * isDeleted set are dropped. For example, three records with one deleted give three or two.
     */
    private fun excludeUnavailableRecords(records: List<Record>): List<Record> {
        return if (isUserLoggedIn()) {
            records
        } else {
            records.filterNot {
                it.isDeleted
            }
        }
    }

    private fun observeUserFolders(): Observable<List<KeeperFolder>> {
        return Observable.fromCallable {
            subfolderRepository.getUserFolders()
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    private fun observeUserFolderRecords(): Observable<List<Record>> {
        return Observable.fromCallable {
            subfolderRepository.getUserFolderRecords()
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    /**
     * Drive folders are queried only for a registered device. The flag is read when this
     * Observable is built, right after loadVaultData has reset it.
     */
    private fun observeDriveFolders(): Observable<List<VaultDriveFolderData>> {
        val cancel = cancelFlag
        return Observable.fromCallable {
            if (isUserLoggedIn()) {
                driveFolderRepository.getDriveFolders(cancel)
            } else {
                emptyList()
            }
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    /**
     * Follows the same rules as observeDriveFolders: registered device only, the flag captured at
     * setup and an empty list on error.
     */
    private fun observeDriveFolderRecords(): Observable<List<Record>> {
        val cancel = cancelFlag
        return Observable.fromCallable {
            if (isUserLoggedIn()) {
                driveFolderRecordRepository.getRecords(cancel)
            } else {
                emptyList()
            }
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    private fun createPart1(
        recordInfo: List<Record>,
        userFolders: List<KeeperFolder>,
        userFolderRecords: List<Record>,
        driveFolders: List<VaultDriveFolderData>,
        driveFolderRecords: List<Record>
    ): VaultData.Part1 {
        return VaultData.Part1(recordInfo, driveFolders, driveFolderRecords, userFolders, userFolderRecords)
    }

    /**
     * Mirrors observeFirstPart for the shared-folder half; none of these five queries receive the
     * cancel flag.
     */
    private fun observeSecondPart(): Observable<VaultData.Part2> {
        return Observable.zip(
            observeVisibleSharedFolders(),
            observeSharedFolderRecords(),
            observeSharedFolderFolders(),
            observeSharedFolderFolderRecords(),
            observeUserFolderSharedFolders(),
            Function5(::createPart2)
        ).subscribeOn(Schedulers.b())
    }

    /**
     * Emits a single list holding only the shared folders whose isVisible() is true. An empty DAO
     * result gives an empty list.
     */
    private fun observeVisibleSharedFolders(): Observable<List<SharedFolderVo>> {
        // getSharedFolders() runs after subscription, on a background thread, as does the
        // filtering.
        return Observable.defer { Observable.fromIterable(sharedFolderDao.getSharedFolders()) }
            .filter { sharedFolder ->
                isSharedFolderVisible(sharedFolder)
            }.toList()
            .toObservable()
            .onErrorReturn {
                // An error from the DAO or the filter discards any folders already collected and
                // yields an empty list.
                ArrayList()
            }.subscribeOn(Schedulers.b())
    }

    private fun isSharedFolderVisible(sharedFolder: SharedFolderVo): Boolean {
        return sharedFolder.isVisible()
    }

    private fun observeSharedFolderRecords(): Observable<List<Record>> {
        return Observable.fromCallable {
            sharedFolderDao.getSharedFolderRecords(false)
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    private fun observeSharedFolderFolders(): Observable<List<Folder>> {
        return Observable.fromCallable {
            subfolderRepository.getSharedFolderFolders()
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    private fun observeSharedFolderFolderRecords(): Observable<List<Record>> {
        return Observable.fromCallable {
            subfolderRepository.getSharedFolderFolderRecords()
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    private fun observeUserFolderSharedFolders(): Observable<List<KeeperFolder>> {
        return Observable.fromCallable {
            subfolderRepository.getUserFolderSharedFolders()
        }.onErrorReturn {
            ArrayList()
        }.subscribeOn(Schedulers.b())
    }

    private fun createPart2(
        sharedFolders: List<SharedFolderVo>,
        sharedFolderRecords: List<Record>,
        sharedFolderFolders: List<Folder>,
        sharedFolderFolderRecords: List<Record>,
        userFolderSharedFolders: List<KeeperFolder>
    ): VaultData.Part2 {
        return VaultData.Part2(sharedFolders, sharedFolderRecords, sharedFolderFolders, sharedFolderFolderRecords, userFolderSharedFolders)
    }

    /**
     * Both parts come from the same zip emission, so their lists always belong to one load.
     */
    private fun combineVaultData(part1: VaultData.Part1, part2: VaultData.Part2): VaultData {
        return VaultData(
            part1.records,
            part1.driveFolders,
            part1.driveFolderRecords,
            part1.userFolders,
            part1.userFolderRecords,
            part2.sharedFolders,
            part2.sharedFolderRecords,
            part2.sharedFolderFolders,
            part2.sharedFolderFolderRecords,
            part2.userFolderSharedFolders
        )
    }

    private companion object {
        val TAG = VaultLoader::class.java.simpleName
    }
}
