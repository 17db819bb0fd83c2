/*
 * Applies folder changes from a server sync-down to local storage. Updates for user folders,
 * user-folder shared-folder links and shared-folder folders go to a new use case for each call,
 * wrapped with a CancelMonitor around the caller's flag. Removals are handled here as RxJava
 * pipelines over the proto lists: check the cancel flag, map through SubfolderSyncMapper to a uid
 * string or value object, then call a remove method on SubfolderSyncRepository. Removing shared
 * folders first reads the stored links and records from SubfolderRepository and deletes those
 * whose shared-folder uid matches the encoded removed uid. No scheduler is set, so every pipeline
 * runs on the calling thread before its method returns.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFoldersRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFoldersRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no mutable state of its own, so each call depends only on its arguments and the three
 * injected dependencies.
 */
@Suppress("TooManyFunctions", "FunctionOnlyReturningConstant", "UseRequire")
class SubfolderSyncDownHandlerImpl(
        private val subfolderRepository: SubfolderRepository,
        private val subfolderSyncRepository: SubfolderSyncRepository,
        private val mapper: SubfolderSyncMapper
) : SubfolderSyncDownHandler {
    /**
     * This accepts only uids that are not blank, so a decoded uid that comes out blank is never
     * handed to the delete.
     */
    private val nonBlankPredicate = Predicate<String> { it.isNotBlank() }

    companion object {
        private val TAG = SubfolderSyncDownHandlerImpl::class.java.simpleName
    }

    /**
     * takeWhile reads the flag before each item goes downstream. Once it reads true, the stream
     * completes normally, so the rest are dropped without an error. Items already handled stay
     * handled. Example: with five items and the flag set while item 2 is being deleted, items 1
     * and 2 are done and items 3 to 5 are skipped.
     */
    private fun <T : Any> streamUnlessCanceled(
        items: List<T>,
        canceled: AtomicBoolean?,
    ): Observable<T> =
        Observable.fromIterable(items)
            .takeWhile { isNotCanceled(canceled, it) }

    /**
     * A null flag counts as not canceled. The item argument is not read.
     */
    private fun isNotCanceled(
        canceled: AtomicBoolean?,
        ignored: Any,
    ): Boolean = canceled?.get() != true

    /**
     * A missing flag is a flag that is never set.
     */
    private fun cancelMonitor(canceled: AtomicBoolean?) = CancelMonitor(canceled ?: AtomicBoolean(false))

    /**
     * The use case is built fresh on each call, so no use-case state carries over from one sync to
     * the next.
     */
    override fun onUserFoldersUpdated(
        userFolders: List<Vault.UserFolder>,
        syncType: SyncType,
        canceled: AtomicBoolean?,
    ) {
        SyncDownUserFoldersUseCase(
            subfolderRepository,
            subfolderSyncRepository,
            mapper,
            cancelMonitor(canceled)
        ).syncUserFolders(userFolders, syncType)
    }

    override fun onUserFolderSharedFoldersUpdated(
        userFolderSharedFolders: List<Vault.UserFolderSharedFolder>,
        syncType: SyncType,
        canceled: AtomicBoolean?,
    ) {
        SyncDownUserFolderSharedFoldersUseCase(
            subfolderRepository,
            subfolderSyncRepository,
            mapper,
            cancelMonitor(canceled)
        ).syncSharedFolders(userFolderSharedFolders, syncType)
    }

    /**
     * sharedFolderKeys is handed to the use case unchanged. This handler never reads it.
     */
    override fun onSharedFolderFoldersUpdated(
        sharedFolderFolders: List<Vault.SharedFolderFolder>,
        sharedFolderKeys: Map<String, ByteArray>,
        syncType: SyncType,
        canceled: AtomicBoolean?,
    ) {
        SyncDownSharedFolderFoldersUseCase(
            subfolderRepository,
            subfolderSyncRepository,
            mapper,
            cancelMonitor(canceled)
        ).syncSharedFolderFolders(sharedFolderFolders, sharedFolderKeys, syncType)
    }

    override fun onUserFoldersRemoved(
        userFoldersRemoved: List<Vault.UserFolderRemove>,
        canceled: AtomicBoolean?,
    ) {
        // An empty list returns before any repository call or stream is built.
        if (userFoldersRemoved.isEmpty()) return

        // Each folderUid is decoded to a string and blank results are dropped. The Boolean from
        // the repository remove is only logged. blockingForEach drives the stream synchronously,
        // so an exception from the mapper or repository stops the remaining items and is thrown to
        // the caller.
        streamUnlessCanceled(userFoldersRemoved, canceled)
            .doOnNext { log("syncUserFoldersRemoved: user_folders_removed proto = $it") }
            .map { decodeUid(it.folderUid) }
            .filter(nonBlankPredicate)
            .doOnNext { log("syncUserFoldersRemoved: deleting folder-uid $it") }
            .map { existsUserFolder(it) }
            .doOnNext { log("syncUserFoldersRemoved: deleted? $it") }
            .doOnError(Consumer { handleUserFoldersError(it) })
            .blockingForEach(Consumer { ignoreResult(it) })
    }

    /**
     * The per-item Boolean is discarded. blockingForEach still needs a consumer to pull the items
     * through.
     */
    private fun ignoreResult(ignored: Boolean) = Unit

    /**
     * Nothing is logged or rethrown here. The failure still reaches the caller through the
     * blocking stream.
     */
    private fun handleUserFoldersError(error: Throwable) = Unit

    override fun onSharedFolderFoldersRemoved(
        sharedFolderFolderRemoved: List<Vault.SharedFolderFolderRemove>,
        canceled: AtomicBoolean?,
    ) {
        if (sharedFolderFolderRemoved.isEmpty()) return

        // Each proto is mapped to a server object and then to a value object, whose three uids go
        // to the repository remove. As above, a failure stops the loop and propagates out of
        // blockingForEach.
        streamUnlessCanceled(sharedFolderFolderRemoved, canceled)
            .doOnNext { log("syncSharedFolderFolderRemoved: shared_folder_folder_removed proto = $it") }
            .map { mapSharedFolderFolderProto(it) }
            .map { toSharedFolderFolderRemovedVo(it) }
            .doOnNext { log("syncSharedFolderFolderRemoved: sharedFolderFolderRemovedVo = $it") }
            .map { deleteSharedFolderFolder(it) }
            .doOnNext { log("syncSharedFolderFolderRemoved: deleted? $it") }
            .doOnError(Consumer { handleSharedFolderFolderRemovedError(it) })
            .blockingForEach(Consumer { ignoreSharedFolderFolderResult(it) })
    }

    private fun ignoreSharedFolderFolderResult(ignored: Boolean) = Unit

    /**
     * doOnError only observes the error. It still continues to blockingForEach.
     */
    private fun handleSharedFolderFolderRemovedError(error: Throwable) = Unit

    override fun onUserFolderSharedFoldersRemoved(
        userFolderSharedFoldersRemoved: List<Vault.UserFolderSharedFolderRemove>,
        canceled: AtomicBoolean?,
    ) {
        if (userFolderSharedFoldersRemoved.isEmpty()) return

        // Unlike the two removals above, this pipeline ends in subscribe with an error consumer. A
        // failure ends the stream at that item and goes to
        // handleUserFolderSharedFoldersRemovedError instead of being thrown to the caller.
        streamUnlessCanceled(userFolderSharedFoldersRemoved, canceled)
            .doOnNext { log("syncUserFolderSharedFoldersRemoved: user_folder_shared_folders_removed proto = $it") }
            .map { mapToUserFolderSharedFoldersRemovedServerObject(it) }
            .map { toUserFolderSharedFoldersRemovedVo(it) }
            .doOnNext { log("syncUserFolderSharedFoldersRemoved: userFolderSharedFoldersRemovedVo = $it") }
            .map { deleteUserFolderSharedFolders(it) }
            .doOnNext { log("syncUserFolderSharedFoldersRemoved: deleted? $it") }
            .subscribe(
                Consumer { ignoreUserFolderSharedFoldersResult(it) },
                Consumer { handleUserFolderSharedFoldersRemovedError(it) }
            )
    }

    private fun ignoreUserFolderSharedFoldersResult(ignored: Boolean) = Unit

    /**
     * This is the subscribe error consumer, so an error ends here without being logged or
     * rethrown.
     */
    private fun handleUserFolderSharedFoldersRemovedError(error: Throwable) = Unit

    override fun onSharedFoldersRemoved(
        removedSharedFolders: List<Vault.UserSharedFolderRemove>,
        canceled: AtomicBoolean?,
    ) {
        // Both steps receive the same removed uids and cancel flag. Each one reads its own
        // snapshot from the repository.
        val removedSharedFolderUids = removedSharedFolders.map { it.sharedFolderUid }
        // Links are removed before folder records. Because the first step ends in subscribe with
        // an error consumer, the second step still runs when the first fails, while a failure in
        // the second is thrown.
        removeUserFolderSharedFolders(removedSharedFolderUids, canceled)
        removeSharedFolderFolderRecords(removedSharedFolderUids, canceled)
    }

    private fun removeUserFolderSharedFolders(
        removedSharedFolders: List<ByteString>,
        canceled: AtomicBoolean?,
    ) {
        if (removedSharedFolders.isEmpty()) return

        // The links are read once, before streaming, and are not re-read after each delete. An
        // empty store returns early.
        val sourceUserFolderSharedFolders = subfolderRepository.getAllUserFolderSharedFolders()
        if (sourceUserFolderSharedFolders.isEmpty()) return

        // Each removed uid yields at most one link. Example: removed uids A and B, with a stored
        // link only for A. A's link is deleted, and B maps to EMPTY and is filtered out.
        streamUnlessCanceled(removedSharedFolders, canceled)
            .doOnNext { log("removeUserFolderSharedFoldersBySharedFolderUid: removed shared-folder = $it") }
            .map { userFolderSharedFoldersForRemovedSharedFolder(sourceUserFolderSharedFolders, it) }
            .filter(this::isNotEmptyUserFolderSharedFolder)
            .doOnNext { log("removeUserFolderSharedFoldersBySharedFolderUid: removing $it") }
            .map { existsUserFolderSharedFolderVo(it) }
            .doOnNext { log("removeUserFolderSharedFoldersBySharedFolderUid: user-folder-shared-folder deleted? $it") }
            .subscribe(
                Consumer { ignoreBooleanResult(it) },
                Consumer { handleRemoveUserFolderSharedFoldersError(it) }
            )
    }

    private fun ignoreBooleanResult(ignored: Boolean) = Unit

    private fun handleRemoveUserFolderSharedFoldersError(error: Throwable) = Unit

    private fun removeSharedFolderFolderRecords(
        removedSharedFolders: List<ByteString>,
        canceled: AtomicBoolean?,
    ) {
        if (removedSharedFolders.isEmpty()) return

        // The records are read once, before streaming. An empty store returns early without
        // touching the stream.
        val sourceSharedFolderFolderRecords = subfolderRepository.getAllSharedFolderFolderRecords()
        if (sourceSharedFolderFolderRecords.isEmpty()) return

        // One removed uid can match many records, so flatMap turns each list into single records.
        // Example: uid A with records r1, r2 and r3, and uid B with none. B's empty list is
        // filtered out and three removes run for A.
        streamUnlessCanceled(removedSharedFolders, canceled)
            .doOnNext { log("removeSharedFolderFolderRecordsBySharedFolderUids: removed shared-folder = $it") }
            .map { sharedFolderFolderRecordsForRemovedSharedFolder(sourceSharedFolderFolderRecords, it) }
            .filter(this::isNonEmptyList)
            .flatMap { Observable.fromIterable(it) }
            .map {
                // The lambda's last expression is a log call, so the stream carries only Unit. The
                // empty consumer passed to blockingForEach just drives it, and an error still
                // propagates to the caller.
                val sharedFolderFolderRecord = it
                log("removeSharedFolderFolderRecordsBySharedFolderUids: removing $sharedFolderFolderRecord")
                val deleted = deleteSharedFolderFolderRecord(sharedFolderFolderRecord)
                log("removeSharedFolderFolderRecordsBySharedFolderUids: $sharedFolderFolderRecord deleted? $deleted")
            }
            .doOnError(Consumer { handleRemoveSharedFolderFolderRecordsError(it) })
            .blockingForEach(Consumer { })
    }

    /**
     * Only a side effect, as with the other doOnError handlers; the error still reaches
     * blockingForEach.
     */
    private fun handleRemoveSharedFolderFolderRecordsError(error: Throwable) = Unit

    /**
     * Only the first link whose stored uid equals the encoded form of the removed ByteString is
     * taken. When none matches, the EMPTY value is returned so the stream can drop it instead of
     * carrying null.
     */
    private fun userFolderSharedFoldersForRemovedSharedFolder(
        userFolderSharedFolders: List<UserFolderSharedFolderVo>,
        removedSharedFolderUid: ByteString,
    ): UserFolderSharedFolderVo =
        userFolderSharedFolders.firstOrNull { it.sharedFolderUid == removedSharedFolderUid.toEncodedString() }
            ?: UserFolderSharedFolderVo.EMPTY

    private fun sharedFolderFolderRecordsForRemovedSharedFolder(
            sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
            removedSharedFolderUid: ByteString
    ): List<SharedFolderFolderRecordVo> {
        // The comparison uses the encoded string form, so stored uids must be in the same encoding
        // as toEncodedString. The encoding is recomputed for every record compared.
        val sharedFolderFolderRecordsForRemovedSharedFolder = sharedFolderFolderRecords.filter { it.sharedFolderUid == removedSharedFolderUid.toEncodedString() }
        // The log message is built even though log discards it, because Kotlin evaluates arguments
        // before the call.
        log("removeSharedFolderFolderRecordsBySharedFolderUids: shared-folder-folder-records linked to $removedSharedFolderUid = $sharedFolderFolderRecordsForRemovedSharedFolder")
        return sharedFolderFolderRecordsForRemovedSharedFolder
    }

    /**
     * A link is skipped only when it compares equal to UserFolderSharedFolderVo.EMPTY.
     * This must stay consistent with what the lookup above returns on no match.
     */
    private fun isNotEmptyUserFolderSharedFolder(userFolderSharedFolder: UserFolderSharedFolderVo): Boolean = userFolderSharedFolder != UserFolderSharedFolderVo.EMPTY

    /**
     * Drops uids with no linked records before flatMap, so nothing runs for them.
     */
    private fun isNonEmptyList(list: List<SharedFolderFolderRecordVo>): Boolean = list.isNotEmpty()

    /**
     * Calls the repository remove and returns its Boolean, which the caller only logs.
     */
    private fun existsUserFolder(userFolderUid: String): Boolean = subfolderSyncRepository.removeUserFolder(userFolderUid)

    private fun existsUserFolderSharedFolderVo(vo: UserFolderSharedFolderVo): Boolean = existsUserFolderSharedFolder(vo)

    /**
     * Only sharedFolderUid is passed, so the repository remove is keyed by that uid alone.
     */
    private fun existsUserFolderSharedFolder(userFolderSharedFolderVo: UserFolderSharedFolderVo): Boolean =
            subfolderSyncRepository.removeUserFolderSharedFolder(userFolderSharedFolderVo.sharedFolderUid)

    /**
     * parentUid may be null and is passed to the repository unchanged; sharedFolderUid and
     * folderUid are always required.
     */
    private fun deleteSharedFolderFolder(vo: SharedFolderFolderRemovedVo): Boolean = deleteSharedFolderFolder(
            vo.sharedFolderUid,
            vo.folderUid,
            vo.parentUid
    )

    /**
     * parentFolderUid is passed through as is, null included.
     */
    private fun deleteSharedFolderFolder(
            sharedFolderUid: String,
            folderUid: String,
            parentFolderUid: String?
    ): Boolean = subfolderSyncRepository.removeSharedFolderFolder(sharedFolderUid, folderUid, parentFolderUid)

    /**
     * All three uids of the record are passed, so only the matching record row is targeted.
     */
    private fun deleteSharedFolderFolderRecord(vo: SharedFolderFolderRecordVo): Boolean =
            subfolderSyncRepository.removeSharedFolderFolderRecord(vo.sharedFolderUid, vo.folderUid, vo.recordUid)

    /**
     * Makes the same repository call as existsUserFolderSharedFolder. This one serves the
     * proto-removal path and the other serves onSharedFoldersRemoved.
     */
    private fun existsSharedFolder(sharedFolderUid: String): Boolean = subfolderSyncRepository.removeUserFolderSharedFolder(sharedFolderUid)

    private fun deleteUserFolderSharedFolders(vo: UserFolderSharedFoldersRemovedVo): Boolean = existsSharedFolder(vo.sharedFolderUid)

    private fun toSharedFolderFolderRemovedVo(serverObject: SharedFolderFolderRemovedServerObject): SharedFolderFolderRemovedVo = mapper.sharedFolderFolderRemovedServerObjectToSharedFolderFolderRemovedVo(serverObject)

    private fun toUserFolderSharedFoldersRemovedVo(serverObject: UserFolderSharedFoldersRemovedServerObject): UserFolderSharedFoldersRemovedVo = mapper.userFolderSharedFoldersRemovedServerObjectToUserFolderSharedFoldersRemovedVo(serverObject)

    /**
     * The result is checked against nonBlankPredicate in onUserFoldersRemoved before any delete.
     */
    private fun decodeUid(uid: ByteString): String = mapper.toUidString(uid)

    /**
     * The first of two mapper steps for each item in onUserFolderSharedFoldersRemoved.
     * toUserFolderSharedFoldersRemovedVo then produces the value object whose sharedFolderUid is
     * deleted.
     */
    private fun mapToUserFolderSharedFoldersRemovedServerObject(proto: Vault.UserFolderSharedFolderRemove): UserFolderSharedFoldersRemovedServerObject = mapper.toUserFolderSharedFoldersRemovedServerObject(proto)

    /**
     * The first of two mapper steps for each item in onSharedFolderFoldersRemoved, followed by
     * toSharedFolderFolderRemovedVo.
     */
    private fun mapSharedFolderFolderProto(proto: Vault.SharedFolderFolderRemove): SharedFolderFolderRemovedServerObject = mapper.toSharedFolderFolderRemovedServerObject(proto)

    // Debug logging is a no-op in this build.
    private fun log(message: Any) = Unit
}
