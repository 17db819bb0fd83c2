/*
 * Creates a folder named folderName under the view model's current parentFolderParams and suspends
 * until createFolder's result comes back unchanged.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType

internal suspend fun CreateFolderViewModel.createFolderResult(folderName: String, creationType: FolderCreationType): CreateFolderResult {
    val parent = parentFolderParams
    return createFolder(folderName, parent, creationType)
}
