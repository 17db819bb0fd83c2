/*
 * Declares factories that each return a new fragment with its tag. There is a default one, two
 * keyed by a record uid, and one for a record inside a folder at a given revision.
 */
package com.peldenia.android_apps.keeper.common.reference

import com.peldenia.android_apps.keeper.vaultapi.FolderParams

interface FragmentCreator {
    fun createFragment(): FragmentCreationResult

    fun createRecordFragment(recordUid: String): FragmentCreationResult

    fun createSharedWithFragment(recordUid: String): FragmentCreationResult

    fun createFolderRecordFragment(
        recordUid: String,
        revision: Long,
        folderParams: FolderParams
    ): FragmentCreationResult
}
