/*
 * Asks isDirectoryEnforced about SharedFolderDir and returns its Boolean as the create-folder
 * restriction flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate

private suspend fun RecordDetailViewModel.createFolderRestricted(): Boolean {
    return isDirectoryEnforced(GranularEnforcementsHelperCreate.DirectoryType.SharedFolderDir)
}
