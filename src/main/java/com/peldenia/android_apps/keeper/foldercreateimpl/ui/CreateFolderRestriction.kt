/*
 * Suspending extension that returns checkCreateFolderRestriction's restriction type for the given
 * creation type, without changing it.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType

internal suspend fun CreateFolderViewModel.createFolderRestriction(restrictionSource: FolderCreationType): CreateFolderViewModel.CreateFolderRestrictionType =
    checkCreateFolderRestriction(restrictionSource)
