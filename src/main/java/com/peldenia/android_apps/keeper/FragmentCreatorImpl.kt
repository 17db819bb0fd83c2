package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.reference.FragmentCreationResult
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment

/**
 * Implementation of FragmentCreator for the main app.
 */
class FragmentCreatorImpl : FragmentCreator {
    /**
     * Each result pairs the new fragment with its own class's TAG, so the tag always matches the
     * fragment type.
     */
    override fun createDeletedRecordsFragment(): FragmentCreationResult {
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

    /**
     * parentUid and parentType may be null and are passed to the fragment unchanged.
     */
    override fun createVersionHistoryFragment(
        recordUid: String,
        revision: Long,
        parentUid: String?,
        parentType: VaultFolderType?
    ): FragmentCreationResult {
        return FragmentCreationResult(
            VersionHistoryRecordListsFragment.newInstance(
                recordUid,
                revision,
                parentUid,
                parentType
            ),
            VersionHistoryRecordListsFragment.TAG
        )
    }
}
