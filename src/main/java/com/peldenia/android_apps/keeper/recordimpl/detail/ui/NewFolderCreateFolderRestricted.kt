/*
 * Checks the directory enforcement for the shared-folder directory type to decide whether folder
 * creation is restricted.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate

private suspend fun RecordDetailViewModel.newFolderCreateFolderRestricted() =
    isDirectoryEnforced(GranularEnforcementsHelperCreate.DirectoryType.SharedFolderDir)
