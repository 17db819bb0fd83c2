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
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("TooManyFunctions", "FunctionOnlyReturningConstant", "UseRequire")
class SubfolderSyncDownHandlerImpl(
        private val subfolderRepository: SubfolderRepository,
        private val subfolderSyncRepository: SubfolderSyncRepository,
        private val mapper: SubfolderSyncMapper
) : SubfolderSyncDownHandler {
    /**
     * This accepts only uids that StringUtil reports as not blank, so a decoded uid that comes out
     * blank is never handed to the delete.
     */
    private val nonBlankPredicate = Predicate<String> { StringUtil.isNotBlank(it) }

    companion object {
        private val TAG = SubfolderSyncDownHandlerImpl::class.java.simpleName
    }

    /**
     * The predicate reads the flag for every item rather than once, so a cancel set while items
     * are flowing is seen by the items that follow.
     */
    private fun streamUnlessCanceled(
        items: List<Any>,
        canceled: AtomicBoolean,
    ): Observable<Any> =
        Observable.N(items)
            .m0(Predicate { isNotCanceled(canceled, it) })

    /**
     * The item is ignored. The answer depends only on whether the flag is unset at the moment of
     * the call.
     */
    private fun isNotCanceled(
        canceled: AtomicBoolean,
        ignored: Any,
    ): Boolean = !canceled.get()

    override fun syncUserFolders(
        userFolders: List<Any>,
        syncType: SyncType,
        canceled: AtomicBoolean,
    ) {
        // A new use case is built on every call. Its CancelMonitor wraps the same flag the caller
        // holds, so a cancel set by the caller is visible to it.
        SyncDownUserFoldersUseCase(
            subfolderRepository,
            subfolderSyncRepository,
            mapper,
            CancelMonitor(canceled)
        ).syncUserFolders(userFolders, syncType)
    }

    override fun syncUserFolderSharedFolders(
        userFolderSharedFolders: List<Any>,
        syncType: SyncType,
        canceled: AtomicBoolean,
    ) {
        SyncDownUserFolderSharedFoldersUseCase(
            subfolderRepository,
            subfolderSyncRepository,
            mapper,
            CancelMonitor(canceled)
        ).syncSharedFolders(userFolderSharedFolders, syncType)
    }

    override fun syncSharedFolderFolders(
        sharedFolderFolders: List<Any>,
        sharedFolderKeys: Map<Any, Any>,
        syncType: SyncType,
        canceled: AtomicBoolean,
    ) {
        SyncDownSharedFolderFoldersUseCase(
            subfolderRepository,
            subfolderSyncRepository,
            mapper,
            CancelMonitor(canceled)
        ).syncSharedFolderFolders(sharedFolderFolders, sharedFolderKeys, syncType)
    }

    override fun syncUserFoldersRemoved(
        userFoldersRemoved: List<Any>,
        canceled: AtomicBoolean,
    ) {
        // An empty list returns before any stream is built.
        if (userFoldersRemoved.isEmpty()) return

        streamUnlessCanceled(userFoldersRemoved, canceled)
            .A { log("syncUserFoldersRemoved: user_folders_removed proto = $it") }
            .S { decodeUid(it as ByteString) }
            .F(nonBlankPredicate)
            .A { log("syncUserFoldersRemoved: deleting folder-uid $it") }
            .S { existsUserFolder(it as String) }
            .A { log("syncUserFoldersRemoved: deleted? $it") }
            .d0(
                Consumer { ignoreResult(it as Boolean) },
                Consumer { handleUserFoldersError(it as Throwable) }
            )
    }

    /**
     * The delete result is discarded, and a false from the repository is not treated as an error.
     */
    private fun ignoreResult(ignored: Boolean) = Unit

    /**
     * The throwable is discarded. Nothing is logged or rethrown, so a failure here does not reach
     * the caller.
     */
    private fun handleUserFoldersError(error: Throwable) = Unit

    override fun syncSharedFolderFolderRemoved(
        sharedFolderFolderRemoved: List<Any>,
        canceled: AtomicBoolean,
    ) {
        if (sharedFolderFolderRemoved.isEmpty()) return

        streamUnlessCanceled(sharedFolderFolderRemoved, canceled)
            .A { log("syncSharedFolderFolderRemoved: shared_folder_folder_removed proto = $it") }
            .S { mapSharedFolderFolderProto(it as Vault.SharedFolderFolder) }
            .S { toSharedFolderFolderRemovedVo(it as SharedFolderFolderRemovedServerObject) }
            .A { log("syncSharedFolderFolderRemoved: sharedFolderFolderRemovedVo = $it") }
            .S { deleteSharedFolderFolder(it as SharedFolderFolderRemovedVo) }
            .A { log("syncSharedFolderFolderRemoved: deleted? $it") }
            .d0(
                Consumer { ignoreSharedFolderFolderResult(it as Boolean) },
                Consumer { handleSharedFolderFolderRemovedError(it as Throwable) }
            )
    }

    private fun ignoreSharedFolderFolderResult(ignored: Boolean) = Unit

    private fun handleSharedFolderFolderRemovedError(error: Throwable) = Unit

    override fun syncUserFolderSharedFoldersRemoved(
        userFolderSharedFoldersRemoved: List<Any>,
        canceled: AtomicBoolean,
    ) {
        if (userFolderSharedFoldersRemoved.isEmpty()) return

        streamUnlessCanceled(userFolderSharedFoldersRemoved, canceled)
            .A { log("syncUserFolderSharedFoldersRemoved: user_folder_shared_folders_removed proto = $it") }
            .S { mapToUserFolderSharedFoldersRemovedServerObject(it as Vault.UserFolderSharedFolder) }
            .S { toUserFolderSharedFoldersRemovedVo(it as UserFolderSharedFoldersRemovedServerObject) }
            .A { log("syncUserFolderSharedFoldersRemoved: userFolderSharedFoldersRemovedVo = $it") }
            .S { deleteUserFolderSharedFolders(it as UserFolderSharedFoldersRemovedVo) }
            .A { log("syncUserFolderSharedFoldersRemoved: deleted? $it") }
            .d0(
                Consumer { ignoreUserFolderSharedFoldersResult(it as Boolean) },
                Consumer { handleUserFolderSharedFoldersRemovedError(it as Throwable) }
            )
    }

    private fun ignoreUserFolderSharedFoldersResult(ignored: Boolean) = Unit

    private fun handleUserFolderSharedFoldersRemovedError(error: Throwable) = Unit

    override fun syncRemovedSharedFolders(
        removedSharedFolders: List<Any>,
        canceled: AtomicBoolean,
    ) {
        // Both steps receive the same removed list and cancel flag. Each one reads its own
        // snapshot from the repository.
        removeUserFolderSharedFolders(removedSharedFolders, canceled)
        removeSharedFolderFolderRecords(removedSharedFolders, canceled)
    }

    private fun removeUserFolderSharedFolders(
        removedSharedFolders: List<Any>,
        canceled: AtomicBoolean,
    ) {
        if (removedSharedFolders.isEmpty()) return

        // The stored links are read once, before any removed uid is examined. If there are none,
        // no removal can match, so the work stops here.
        val sourceUserFolderSharedFolders = subfolderRepository.getUserFolderSharedFolders()
        if (sourceUserFolderSharedFolders.isEmpty()) return

        streamUnlessCanceled(removedSharedFolders, canceled)
            .A { log("removeUserFolderSharedFoldersBySharedFolderUid: removed shared-folder = $it") }
            .S { userFolderSharedFoldersForRemovedSharedFolder(sourceUserFolderSharedFolders, it as ByteString) }
            .F(this::isNotEmptyUserFolderSharedFolder)
            .A { log("removeUserFolderSharedFoldersBySharedFolderUid: removing $it") }
            .S { existsUserFolderSharedFolderVo(it as UserFolderSharedFolderVo) }
            .A { log("removeUserFolderSharedFoldersBySharedFolderUid: user-folder-shared-folder deleted? $it") }
            .d0(
                Consumer { ignoreBooleanResult(it as Boolean) },
                Consumer { handleRemoveUserFolderSharedFoldersError(it as Throwable) }
            )
    }

    private fun ignoreBooleanResult(ignored: Boolean) = Unit

    private fun handleRemoveUserFolderSharedFoldersError(error: Throwable) = Unit

    private fun removeSharedFolderFolderRecords(
        removedSharedFolders: List<Any>,
        canceled: AtomicBoolean,
    ) {
        if (removedSharedFolders.isEmpty()) return

        // As above, the records are read once up front, and an empty store ends the work early.
        val sourceSharedFolderFolderRecords = subfolderRepository.getSharedFolderFolderRecords()
        if (sourceSharedFolderFolderRecords.isEmpty()) return

        streamUnlessCanceled(removedSharedFolders, canceled)
            .A { log("removeSharedFolderFolderRecordsBySharedFolderUids: removed shared-folder = $it") }
            .S { sharedFolderFolderRecordsForRemovedSharedFolder(sourceSharedFolderFolderRecords, it as ByteString) }
            .F(this::isNonEmptyList)
            .G { Observable.N(it) }
            .S {
                // Each record is deleted on its own by shared folder, folder and record uid. The
                // delete result is only passed to log, and the block returns Unit.
                val sharedFolderFolderRecord = it as SharedFolderFolderRecordVo
                log("removeSharedFolderFolderRecordsBySharedFolderUids: removing $sharedFolderFolderRecord")
                val deleted = deleteSharedFolderFolderRecord(sharedFolderFolderRecord)
                log("removeSharedFolderFolderRecordsBySharedFolderUids: $sharedFolderFolderRecord deleted? $deleted")
            }
            .d0(
                Consumer { },
                Consumer { handleRemoveSharedFolderFolderRecordsError(it as Throwable) }
            )
    }

    private fun handleRemoveSharedFolderFolderRecordsError(error: Throwable) = Unit

    /**
     * Only the first link whose stored uid equals the encoded form of the removed ByteString is
     * taken. When none matches, the empty() value is returned so the stream can drop it instead of
     * carrying null.
     */
    private fun userFolderSharedFoldersForRemovedSharedFolder(
        userFolderSharedFolders: List<UserFolderSharedFolderVo>,
        removedSharedFolderUid: ByteString,
    ): UserFolderSharedFolderVo =
        userFolderSharedFolders.firstOrNull { it.sharedFolderUid == removedSharedFolderUid.toEncodedString() }
            ?: UserFolderSharedFolderVo.empty()

    private fun sharedFolderFolderRecordsForRemovedSharedFolder(
            sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
            removedSharedFolderUid: ByteString
    ): List<SharedFolderFolderRecordVo> {
        // Stored uids are strings, so each removed ByteString is encoded before comparing. Stored
        // values must use the same encoding or nothing will match. Every record linked to the
        // shared folder is returned, not just the first.
        val sharedFolderFolderRecordsForRemovedSharedFolder = sharedFolderFolderRecords.filter { it.sharedFolderUid == removedSharedFolderUid.toEncodedString() }
        log("removeSharedFolderFolderRecordsBySharedFolderUids: shared-folder-folder-records linked to $removedSharedFolderUid = $sharedFolderFolderRecordsForRemovedSharedFolder")
        return sharedFolderFolderRecordsForRemovedSharedFolder
    }

    /**
     * A link is skipped only when it compares equal to a fresh UserFolderSharedFolderVo.empty().
     * This must stay consistent with what the lookup above returns on no match.
     */
    private fun isNotEmptyUserFolderSharedFolder(userFolderSharedFolder: UserFolderSharedFolderVo): Boolean = userFolderSharedFolder != UserFolderSharedFolderVo.empty()

    private fun isNonEmptyList(list: List<SharedFolderFolderRecordVo>): Boolean = list.isNotEmpty()

    /**
     * Despite its name, this deletes the user folder through the sync repository and returns that
     * call's result. It is not a read-only check.
     */
    private fun existsUserFolder(userFolderUid: String): Boolean = subfolderSyncRepository.deleteUserFolder(userFolderUid)

    private fun existsUserFolderSharedFolderVo(vo: UserFolderSharedFolderVo): Boolean = existsUserFolderSharedFolder(vo)

    /**
     * The delete is keyed only on sharedFolderUid. The Vo found earlier serves just to show that a
     * link exists, and all links for that shared folder go, not only the first match.
     */
    private fun existsUserFolderSharedFolder(userFolderSharedFolderVo: UserFolderSharedFolderVo): Boolean =
            subfolderSyncRepository.deleteUserFolderSharedFolders(userFolderSharedFolderVo.sharedFolderUid)

    /**
     * folderUid and parentUid may be null and are passed to the repository unchanged, and
     * sharedFolderUid is always required.
     */
    private fun deleteSharedFolderFolder(vo: SharedFolderFolderRemovedVo): Boolean = deleteSharedFolderFolder(
            vo.sharedFolderUid,
            vo.folderUid,
            vo.parentUid
    )

    private fun deleteSharedFolderFolder(
            sharedFolderUid: String,
            folderUid: String?,
            parentFolderUid: String?
    ): Boolean = subfolderSyncRepository.deleteSharedFolderFolder(sharedFolderUid, folderUid, parentFolderUid)

    private fun deleteSharedFolderFolderRecord(vo: SharedFolderFolderRecordVo): Boolean =
            subfolderSyncRepository.deleteSharedFolderFolderRecord(vo.sharedFolderUid, vo.folderUid, vo.recordUid)

    /**
     * Despite its name, this deletes every user-folder link of the given shared folder uid and
     * returns the repository's result.
     */
    private fun existsSharedFolder(sharedFolderUid: String): Boolean = subfolderSyncRepository.deleteUserFolderSharedFolders(sharedFolderUid)

    /**
     * Only sharedFolderUid from the Vo is used, so all user-folder links of that shared folder are
     * removed.
     */
    private fun deleteUserFolderSharedFolders(vo: UserFolderSharedFoldersRemovedVo): Boolean = existsSharedFolder(vo.sharedFolderUid)

    private fun toSharedFolderFolderRemovedVo(obj: SharedFolderFolderRemovedServerObject): SharedFolderFolderRemovedVo = mapper.toSharedFolderFolderRemovedVo(obj)

    private fun toUserFolderSharedFoldersRemovedVo(obj: UserFolderSharedFoldersRemovedServerObject): UserFolderSharedFoldersRemovedVo = mapper.toUserFolderSharedFoldersRemovedVo(obj)

    private fun decodeUid(uid: ByteString): String = mapper.toUidString(uid)

    private fun mapToUserFolderSharedFoldersRemovedServerObject(proto: Vault.UserFolderSharedFolder): UserFolderSharedFoldersRemovedServerObject = mapper.toUserFolderSharedFoldersRemovedServerObject(proto)

    private fun mapSharedFolderFolderProto(proto: Vault.SharedFolderFolder): SharedFolderFolderRemovedServerObject = mapper.toSharedFolderFolderRemovedServerObject(proto)

    // Debug logging is a no-op in this build.
    private fun log(message: Any) = Unit
}
