/*
 * Compares a shared folder's current users, teams and records with an edited set and, when they
 * differ, applies the difference to the folder. saveUpdatesToSharedFolder first builds a
 * SharedFolderChanges through getSharedFolderChanges, which returns null when nothing differs.
 * saveChangesToSharedFolder then works in a fixed order: it checks that an admin remains, unlinks
 * removed records, links added records, and finally writes the new lists into the folder object
 * and saves it. It returns at the first failure or upsell. Each request waits through
 * blockingSingle, so the calling thread is held until it completes.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.domain

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper.FullDeleteResult
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper.LinkRecordResult
import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

class SaveSharedFolderHelper(
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val deleteHelper: DeleteHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Returns Success without sending any request when nothing changed, because
     * getSharedFolderChanges yields null in that case.
     */
    fun saveUpdatesToSharedFolder(
        sharedFolder: SharedFolderVo,
        updates: SharedFolderUpdates
    ): SaveSharedFolderResult {
        val sharedFolderChanges = getSharedFolderChanges(
            originalUsers = sharedFolder.allUsers(),
            updatedUsers = updates.users,
            originalRecords = sharedFolder.sharedRecords,
            updatedRecords = updates.records
        )

        return sharedFolderChanges
            ?.let { saveChangesToSharedFolder(sharedFolder, sharedFolderChanges) }
            ?: SaveSharedFolderResult.Success
    }

    /**
     * Lets callers check for edits using the same set comparison that saving uses.
     */
    fun hasChanges(sharedFolder: SharedFolderVo, updates: SharedFolderUpdates) =
        hasChanges(
            originalUsers = sharedFolder.allUsers(),
            updatedUsers = updates.users,
            originalRecords = sharedFolder.sharedRecords,
            updatedRecords = updates.records
        )

    /**
     * Compares the lists as sets, so order and duplicates are ignored; for example, records [A, B]
     * and [B, A] count as unchanged. Equality comes from the elements' own equals, so whether an
     * edit to an existing entry counts as a change depends on those types.
     */
    private fun hasChanges(
        originalUsers: List<Manageable>,
        updatedUsers: List<Manageable>,
        originalRecords: List<SharedFolderRecordVo>,
        updatedRecords: List<SharedFolderRecordVo>
    ) = originalRecords.toSet() != updatedRecords.toSet()
            || originalUsers.toSet() != updatedUsers.toSet()

    private fun getSharedFolderChanges(
        originalUsers: List<Manageable>,
        updatedUsers: List<Manageable>,
        originalRecords: List<SharedFolderRecordVo>,
        updatedRecords: List<SharedFolderRecordVo>
    ): SharedFolderChanges? {
        val hasChanges = hasChanges(
            originalUsers = originalUsers,
            updatedUsers = updatedUsers,
            originalRecords = originalRecords,
            updatedRecords = updatedRecords
        )
        if (!hasChanges) return null

        // Added and removed records are found by uid only. An entry whose uid stays the same but
        // whose other fields change is in neither set and is stored only through the records list.
        // Example: original uids {A, B} and updated uids {B, C} give added {C} and deleted {A}.
        val originalRecordUids = originalRecords.map { it.recordUid }.toSet()
        val updatedRecordUids = updatedRecords.map { it.recordUid }.toSet()
        val addedRecordUids = updatedRecordUids - originalRecordUids
        val deletedRecordUids = originalRecordUids - updatedRecordUids

        // Splits the mixed Manageable list by concrete type; entries of any other Manageable type
        // are dropped here.
        return SharedFolderChanges(
            users = updatedUsers.filterIsInstance<SharedFolderUserVo>(),
            teams = updatedUsers.filterIsInstance<SharedFolderTeamVo>(),
            records = updatedRecords,
            addedRecordUids = addedRecordUids,
            deletedRecordUids = deletedRecordUids
        )
    }

    private fun saveChangesToSharedFolder(
        sharedFolder: SharedFolderVo,
        sharedFolderChanges: SharedFolderChanges
    ): SaveSharedFolderResult {
        val sharedFolderUid = sharedFolder.uid
        // Checks the updated users and teams together. At least one entry must be able to manage
        // both users and records; otherwise a warning is returned before any request is sent.
        val adminExists = (sharedFolderChanges.users + sharedFolderChanges.teams).hasAdmin()
        if (!adminExists) {
            return createBasicFailureResult(
                title = getString(R.string.android_warning_alert),
                message = getString(R.string.sf_no_admin)
            )
        }

        val deletedRecordUids = sharedFolderChanges.deletedRecordUids
        if (deletedRecordUids.isNotEmpty()) {
            // Removals go first. A failed delete returns its message under the default error
            // title. An upsell result is passed through so the caller can show the paid-feature
            // dialog.
            when (val result = sendDeleteRequest(sharedFolderUid, deletedRecordUids)) {
                is FullDeleteResult.FullDeleteCompleted -> {
                    if (!result.success)
                        return createBasicFailureResult(message = result.message)
                }

                is FullDeleteResult.ShowPaidFeatureUpsell -> return SaveSharedFolderResult.ShowPaidFeatureUpsell(
                    result.analyticsId,
                    result.dialogType,
                    result.paymentMode
                )
            }
        }

        val addedRecordUids = sharedFolderChanges.addedRecordUids
        if (addedRecordUids.isNotEmpty()) {
            // Additions run only after any removals have succeeded.
            val result = sendAddRecordsRequest(sharedFolderUid, addedRecordUids.toList())
            if (!result.success) return SaveSharedFolderResult.Failure(result.messageProperties)
        }

        // The local folder fields are overwritten only after both requests succeed, and the folder
        // is then saved with the flag true.
        sharedFolder.sharedUsers = sharedFolderChanges.users
        sharedFolder.sharedTeams = sharedFolderChanges.teams
        sharedFolder.sharedRecords = sharedFolderChanges.records
        sharedFolderService.saveFolder(sharedFolder, true)

        return SaveSharedFolderResult.Success
    }

    /**
     * An entry qualifies only if it holds both permissions; an entry with just one of them does
     * not count.
     */
    private fun List<Manageable>.hasAdmin() = any{ it.canManageUsers() && it.canManageRecords() }

    private fun sendDeleteRequest(
        sharedFolderUid: String,
        recordUidsToDelete: Set<String>
    ): FullDeleteResult {
        // Keeps the folder-record links that belong to this shared folder and whose record is
        // being removed. Each one becomes an unlink request whose parent is the link's parent uid.
        // A uid with no matching link produces no object.
        val allSharedFolderFolderRecords = subfolderRepository.getAllSharedFolderFolderRecords()
        val preDeleteObjects = allSharedFolderFolderRecords
            .filter { it.sharedFolderUid == sharedFolderUid }
            .filter { recordUidsToDelete.contains(it.recordUid) }
            .map {
                PreDeleteObject(
                    it.recordUid,
                    PreDeleteObject.ObjectType.Record,
                    it.parentUid(),
                    deleteHelper.getParentObjectType(FolderType.SharedFolder),
                    PreDeleteObject.DeleteResolution.Unlink
                )
            }

        // blockingSingle waits on the calling thread for exactly one emitted result.
        return deleteHelper.getFullDeleteObservable(preDeleteObjects).blockingSingle()
    }

    private fun sendAddRecordsRequest(
        sharedFolderUid: String,
        recordUidsToAdd: List<String>
    ): LinkRecordResult {
        return linkRecordHelper.getLinkRecordsObservable(
            recordUids = recordUidsToAdd,
            linkToUid = sharedFolderUid,
            linkToType = FolderType.SharedFolder
        ).blockingSingle()
    }

    /**
     * The title defaults to the generic error string, and the dialog's only button is OK.
     */
    private fun createBasicFailureResult(
        title: String = getString(R.string.Error),
        message: String
    ) = MessageProperties(
        titleText = title,
        messageText = message,
        positiveText = getString(R.string.OK)
    ).let { SaveSharedFolderResult.Failure(it) }

    private fun getString(@StringRes stringRes: Int) = resourceProvider.getString(stringRes)

    /**
     * Joins users and teams, users first, so that both can be compared as one Manageable list.
     */
    private fun SharedFolderVo.allUsers(): List<Manageable> = sharedUsers + sharedTeams

    /**
     * Holds the full updated lists that get stored, plus the uid difference sets that drive the
     * unlink and link requests.
     */
    private data class SharedFolderChanges(
        val users: List<SharedFolderUserVo>,
        val teams: List<SharedFolderTeamVo>,
        val records: List<SharedFolderRecordVo>,
        val addedRecordUids: Set<String>,
        val deletedRecordUids: Set<String>
    )
}
