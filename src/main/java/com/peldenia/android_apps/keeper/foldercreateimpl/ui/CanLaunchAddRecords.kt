/*
 * Suspending extension that passes both arguments unchanged to isAddRecordsLaunchAllowed and
 * returns its Boolean as is.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType

internal suspend fun CreateFolderViewModel.canLaunchAddRecords(createFolderResult: CreateFolderResult, creationType: FolderCreationType): Boolean =
    isAddRecordsLaunchAllowed(createFolderResult, creationType)
