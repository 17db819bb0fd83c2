/*
 * Builds FragmentCreationResult pairs for record, shared-with, deleted-records and version-history
 * screens, each pairing a fragment from its class's newInstance factory with that class's TAG. The
 * folder-record path unpacks FolderParams into its uid and folderType and hands them to
 * createVersionHistoryFragment. That method converts the vault folder type into a FolderType by
 * matching enum names. No state is kept between calls.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.reference.FragmentCreationResult
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment

/**
 * Implementation of FragmentCreator for the main app.
 */
class FragmentCreatorImpl : FragmentCreator {
    /** The detail screen's own fragment: the deleted records, shown again after a restore. */
    override fun createFragment(): FragmentCreationResult = createDeletedRecordsFragment()

    /**
     * The record is identified by uid alone, and both further factory arguments are passed as
     * null.
     */
    override fun createRecordFragment(recordUid: String): FragmentCreationResult =
        FragmentCreationResult(RecordFragment.newInstanceForExistingRecord(recordUid, null, null), RecordFragment.TAG)

    /**
     * This routes to the version history list rather than to RecordFragment, passing the revision
     * through unchanged and the folder's uid and type as the parent.
     */
    override fun createFolderRecordFragment(recordUid: String, revision: Long, folderParams: FolderParams): FragmentCreationResult =
        createVersionHistoryFragment(recordUid, revision, folderParams.uid, folderParams.folderType)

    /**
     * This is public and is also the target of createFragment.
     */
    fun createDeletedRecordsFragment(): FragmentCreationResult {
        return FragmentCreationResult(
            DeletedRecordsFragment.newInstance(),
            DeletedRecordsFragment.TAG
        )
    }

    override fun createSharedWithFragment(recordUid: String): FragmentCreationResult {
        return FragmentCreationResult(
            SharedWithFragment.newInstance(recordUid),
            SharedWithFragment.TAG
        )
    }

    fun createVersionHistoryFragment(
        recordUid: String,
        revision: Long,
        parentUid: String?,
        parentType: VaultFolderType?
    ): FragmentCreationResult {
        // The type is matched on enum constant name, so a null parentType gives a null FolderType.
        // A VaultFolderType with no FolderType of the same name also gives null, because
        // firstOrNull finds no match.
        return FragmentCreationResult(
            VersionHistoryRecordListsFragment.newInstance(
                recordUid,
                revision,
                parentUid,
                // Root and drive folders have no FolderType; they pass none.
                parentType?.let { type -> FolderType.values().firstOrNull { it.name == type.name } }
            ),
            VersionHistoryRecordListsFragment.TAG
        )
    }
}
