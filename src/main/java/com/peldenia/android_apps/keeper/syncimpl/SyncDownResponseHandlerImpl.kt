/*
 * Applies one sync down response to local storage by handing each part of it to a dedicated
 * handler in a fixed order. prepare clears the per-sync state held by the record map, the drive
 * helpers and the link handler. processSyncDownResponse then walks teams, drive folder keys,
 * shared folders, records, user folders, drive folders and accesses, notifications, rotations and
 * record links. finishSync runs the drive and link clean-up calls with the full-sync flag. State
 * is shared through the injected recordMap and the global SyncHandlerObject flags, which set the
 * sync type and whether a full sync is requested.
 */
package com.peldenia.android_apps.keeper.syncimpl

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.audit.RecordAddAuditDataSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncDownResponseHandler
import com.peldenia.android_apps.keeper.syncapi.SyncDownResponseResults
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderKeyHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler
import com.peldenia.android_apps.keeper.syncapi.SyncRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderAccessHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderKeyStateHelper
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderMergeObjectMap
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderRecordHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveRecordAccessHandler
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString

/**
 * Processes the whole graph of objects contained in a sync down response (i.e. Shared Folders,
 * Records, Team Info, etc.).
 */
internal class SyncDownResponseHandlerImpl(
    private val driveFolderHandler: SyncDriveFolderHandler,
    private val driveFolderKeyHandler: SyncDriveFolderKeyHandler,
    private val driveFolderKeyStateHelper: SyncDriveFolderKeyStateHelper,
    private val driveFolderMergeObjectMap: SyncDriveFolderMergeObjectMap,
    private val driveFolderRecordHandler: SyncDriveFolderRecordHandler,
    private val userFolderHandler: SyncUserFolderHandler,
    private val userFolderRecordHandler: SyncUserFolderRecordHandler,
    private val sharedFolderHandler: SyncSharedFolderHandler,
    private val sharedFolderFolderHandler: SyncSharedFolderFolderHandler,
    private val sharedFolderRecordHandler: SyncSharedFolderRecordHandler,
    private val teamHandler: SyncTeamHandler,
    private val recordHandler: SyncRecordHandler<Record>,
    private val pendingHandler: SyncPendingHandler,
    private val recordMap: SyncRecordMap,
    private val profileHelper: ProfileHelper,
    private val recordAddAuditHandler: RecordAddAuditDataSyncDownHandler,
    private val recordRotationRepository: RecordRotationRepository,
    private val notificationHandler: NotificationHandler,
    private val recordLinksHandler: SyncRecordLinksHandler,
    private val driveFolderRepository: DriveFolderRepository,
    private val driveFolderAccessHandler: SyncDriveFolderAccessHandler,
    private val driveRecordAccessHandler: SyncDriveRecordAccessHandler
) : SyncDownResponseHandler<Record> {

    /**
     * Returns the reused password count last stored by setReusedPasswordCount, which is 0 until a
     * response has been processed.
     */
    override fun getHandlerType(): Int = reusedPasswordCount

    /**
     * Written only by setReusedPasswordCount, which is fed from each response's reusedPasswords
     * count, so each processed response overwrites the previous value rather than adding to it.
     */
    private var reusedPasswordCount: Int = 0

    /**
     * Resets the state that the processing calls accumulate: recordMap, the drive key state and
     * merge maps, pending drive keys and accesses, and pending links. Without it, entries from an
     * earlier sync would still be in recordMap when saveRecordLinks and removeDeletedRecords read
     * it.
     */
    override fun prepare() {
        recordMap.clear()
        driveFolderKeyStateHelper.clear()
        driveFolderMergeObjectMap.clear()
        driveFolderHandler.onSyncComplete()
        driveFolderRecordHandler.clearPendingKeys()
        driveFolderAccessHandler.clearPendingAccesses()
        driveRecordAccessHandler.clearAccessKeys()
        recordLinksHandler.clearPendingLinks()
    }

    override suspend fun processSyncDownResponse(
        context: Context,
        response: Vault.SyncDownResponse,
        isCanceled: AtomicBoolean,
        userId: Int,
        userEmail: String,
        onRecordSyncSuccess: (List<Record>) -> Unit
    ): SyncDownResponseResults {
        // Only the owner field is assigned below, so every other field of the returned results
        // keeps its default value.
        val results = SyncDownResponseResults()
        if (response == null) {
            return results
        }

        // Determine if this is a full or incremental sync
        val syncType = getSyncType()

        val sharedFolders = response.removedSharedFoldersList
        // Computed before any handler runs, so the filter sees local data as it stood before this
        // response; the result is only acted on near the end by deleteSharedFolderRecords.
        val sharedFoldersToRemove = recordHandler.filterRemovedSharedFolders(sharedFolders)

        // Teams are applied before the shared folder team links further down, which read the same
        // response.teamsList.
        teamHandler.onTeamsUpdated(response.teamsList, syncType, isCanceled)

        // Drive folder keys are handled together with the accesses and folders of this response
        // before any drive folder itself is saved by handleDriveFolders later in this method.
        driveFolderKeyHandler.handleFolderKeys(
            response.keeperDriveData.folderKeysList,
            response.keeperDriveData.folderAccessesList,
            response.keeperDriveData.foldersList,
            isCanceled
        )

        // Shared folder updates, users and teams are applied first, and the removal lists for
        // users, records, teams and whole shared folders are handled after them.
        sharedFolderHandler.onSharedFoldersUpdated(response.sharedFoldersList, response, isCanceled)
        sharedFolderHandler.onSharedFoldersSynced(response, isCanceled)

        sharedFolderHandler.onUsersUpdated(response.sharedFolderUsersList)
        sharedFolderHandler.onTeamsUpdated(response.sharedFolderTeamsList, response.teamsList)

        sharedFolderHandler.onSharedFolderUsersRemoved(response.removedSharedFolderUsersList)
        sharedFolderHandler.onSharedFolderRecordsRemoved(response.removedSharedFolderRecordsList)
        sharedFolderHandler.onSharedFolderTeamsRemoved(response.removedSharedFolderTeamsList)

        sharedFolderHandler.onSharedFoldersRemoved(
            response.removedSharedFoldersList.map { it.sharedFolderUid.toEncodedString() },
            isCanceled
        )

        // Remove all records indicated by the server.
        userFolderRecordHandler.onUserFolderRecordsDeleted(
            response.removedRecordsList.map { it.toEncodedString() },
            isCanceled
        )

        // Records are saved before hasRecordChanges, the folder-record handlers and the link
        // handlers run; onRecordSyncSuccess is passed straight through to the record handler.
        recordHandler.saveRecords(response, userEmail, syncType, isCanceled, onRecordSyncSuccess)

        pendingHandler.onPendingSharesReceived(response.shareInvitationsList)
        teamHandler.onTeamsRemoved(response.removedTeamsList.map { it.teamUid.toEncodedString() }, isCanceled)

        // Check for record changes
        results.owner = recordHandler.hasRecordChanges(response.recordsList)

        // Drive folder processing
        val driveFolderUids = collectDriveFolderUids(
            response,
            driveFolderRepository.getFolderUids()
        )

        // driveFolderUids was read from the repository before this call and before
        // handleRemovedFolders, so it holds the local folder UIDs as they were at that point plus
        // those this response names.
        driveFolderHandler.handleDriveFolders(
            response.keeperDriveData.foldersList,
            response.keeperDriveData.folderSharingStateList,
            syncType,
            isCanceled
        )
        driveFolderHandler.handleRemovedFolders(
            response.keeperDriveData.removedFoldersList,
            response.keeperDriveData.folderAccessesList,
            response.keeperDriveData.revokedFolderAccessesList,
            isCanceled
        )
        driveFolderRecordHandler.saveFolderRecords(
            response.keeperDriveData.folderRecordsList,
            isCanceled
        )
        driveRecordAccessHandler.saveRecordAccess(
            response.keeperDriveData.recordAccessesList,
            isCanceled
        )
        driveRecordAccessHandler.revokeAccess(
            response.keeperDriveData.revokedRecordAccessesList,
            isCanceled
        )
        // Revoked folder accesses are processed before new accesses are stored; both calls receive
        // the full folderAccessesList of the response.
        driveFolderAccessHandler.processRevokedAccesses(
            response.keeperDriveData.revokedFolderAccessesList,
            response.keeperDriveData.folderAccessesList,
            isCanceled
        )
        driveFolderAccessHandler.storeFolderAccesses(
            response.keeperDriveData.folderAccessesList,
            response.keeperDriveData.foldersList,
            isCanceled
        )

        userFolderHandler.onUserFoldersUpdated(response.userFoldersList, syncType, isCanceled)
        userFolderRecordHandler.onUserFolderRecordsUpdated(response.userFolderRecordsList, syncType, isCanceled)
        userFolderRecordHandler.onUserFolderRecordsRemoved(response.removedUserFolderRecordsList, isCanceled)
        // Receives the UID set gathered before the drive folder handlers ran, which also contains
        // the UIDs of folders this response removes.
        driveFolderRecordHandler.deleteFolderRecords(
            response.keeperDriveData.removedFolderRecordsList,
            driveFolderUids,
            isCanceled
        )
        // User folder removal comes after the user folder record updates and removals above.
        userFolderHandler.onUserFoldersRemoved(
            response.removedUserFoldersList.map { it.folderUid.toEncodedString() },
            isCanceled
        )

        sharedFolderFolderHandler.onSharedFolderFoldersUpdated(response.sharedFolderFoldersList, syncType, isCanceled)
        sharedFolderFolderHandler.onSharedFolderFoldersRemoved(response.removedSharedFolderFoldersList, isCanceled)

        sharedFolderHandler.onUserFolderSharedFoldersRemoved(response.removedUserFolderSharedFoldersList, isCanceled)
        sharedFolderHandler.onUserFolderSharedFoldersUpdated(
            response.userFolderSharedFoldersList,
            syncType,
            isCanceled
        )

        // Shared folder folder-record updates run before the deletions of such records and of
        // removed shared folder records.
        sharedFolderRecordHandler.onSharedFolderRecordsUpdated(response.sharedFolderFolderRecordsList, syncType, isCanceled)
        sharedFolderRecordHandler.onSharedFolderRecordsDeleted(response.removedSharedFolderFolderRecordsList, isCanceled)
        sharedFolderRecordHandler.onRecordsRemoved(response.removedSharedFolderRecordsList, isCanceled)

        recordHandler.handleSyncDownResponse(response, isCanceled)
        // Acts on the shared folders filtered at the start of the method, after all folder and
        // record handlers have run.
        recordHandler.deleteSharedFolderRecords(sharedFoldersToRemove, isCanceled)
        profileHelper.updateProfile(response.profile, response.profilePic)

        // The last argument is true only when syncType is Full, which depends on
        // SyncHandlerObject.syncInProgress as read at the start of this method.
        notificationHandler.storeNotifications(userId, response.notificationSyncList, syncType == SyncType.Full)

        updateReusedPasswordCount(response.reusedPasswords)

        // Rotations are saved only when the list is non-empty; an empty list means no call to the
        // repository.
        if (response.recordRotationsList.isNotEmpty()) {
            recordRotationRepository.saveRecordRotations(userId, response.recordRotationsList)
        }

        // Both the vault and the drive link lists are passed together with recordMap, which
        // prepare cleared and which earlier handlers in this sync may have filled.
        recordLinksHandler.saveRecordLinks(
            response.recordLinksList,
            response.keeperDriveData.recordLinksList,
            recordMap,
            isCanceled
        )
        recordLinksHandler.deleteRecordLinks(
            response.removedRecordLinksList,
            response.keeperDriveData.removedRecordLinksList,
            isCanceled
        )
        recordLinksHandler.deleteDriveFolderLinks(response.keeperDriveData.removedFolderRecordsList, isCanceled)
        recordLinksHandler.deleteRemovedRecordLinks(
            response.removedRecordsList,
            response.removedSharedFolderRecordsList,
            isCanceled
        )

        // Runs after every link deletion above, and reads recordMap as it stands at that point.
        driveFolderRecordHandler.removeDeletedRecords(
            response.keeperDriveData.removedFolderRecordsList,
            response.keeperDriveData.removedRecordLinksList,
            recordMap,
            isCanceled
        )

        // True when the response carries any records or record removals, or when a sync is already
        // marked in progress. For example, three records and no removals give true; zero in every
        // count with syncInProgress false gives false.
        val shouldFullSync =
            response.recordsCount > 0 ||
                response.keeperDriveData.recordsCount > 0 ||
                response.keeperDriveData.removedFolderRecordsCount > 0 ||
                response.removedRecordsCount > 0 ||
                response.removedUserFolderRecordsCount > 0 ||
                response.removedSharedFolderFolderRecordsCount > 0 ||
                SyncHandlerObject.syncInProgress

        // Only ever sets the flag to true; a response with nothing in it leaves whatever value the
        // flag already had.
        if (shouldFullSync) {
            SyncHandlerObject.fullSyncRequired = true
        }

        return results
    }

    /**
     * Each drive and link handler receives isFullSync and the cancel flag, in this order. A fresh,
     * empty results object is returned.
     */
    override suspend fun finishSync(isFullSync: Boolean, isCanceled: AtomicBoolean): SyncDownResponseResults {
        driveFolderHandler.onSyncBegin(isFullSync, isCanceled)
        driveFolderRecordHandler.deletePendingOnFullSync(isFullSync, isCanceled)
        driveFolderAccessHandler.cleanUpAfterFullSync(isFullSync, isCanceled)
        driveRecordAccessHandler.pruneAfterFullSync(isFullSync, isCanceled)
        recordLinksHandler.deletePendingLinksOnFullSync(isFullSync, isCanceled)
        return SyncDownResponseResults()
    }

    fun getSyncType(): SyncType {
        // Maps the global syncInProgress flag to a SyncType through fromFullSync; the flag is only
        // read here.
        return SyncType.fromFullSync(SyncHandlerObject.syncInProgress)
    }

    /** Update the reused password count from the Data Response.  */
    fun updateReusedPasswordCount(reusedPasswords: Vault.ReusedPasswords) {
        // Passes the server's count on unchanged.
        setReusedPasswordCount(reusedPasswords.count)
    }

    /** Stores the reused password count reported by the server. */
    fun setReusedPasswordCount(count: Int) {
        reusedPasswordCount = count
    }
}

/**
 * Builds the set of drive folder UIDs that deleteFolderRecords receives, from local UIDs plus the
 * UIDs of folders the response sends or removes.
 */
fun collectDriveFolderUids(
    response: Vault.SyncDownResponse,
    localDriveFolderUids: Set<String>,
): Set<String> {
    // Both lists are encoded with toEncodedString so they are in the same form as the local string
    // UIDs they are merged with.
    val serverFolderUids =
        response.keeperDriveData.foldersList.map { it.folderUid.toEncodedString() } +
            response.keeperDriveData.removedFoldersList.map { it.folderUid.toEncodedString() }
    // A set plus a list yields a set, so duplicates collapse: local {a, b}, folders [b, c] and
    // removed [d] give {a, b, c, d}.
    return localDriveFolderUids + serverFolderUids
}
