/*
 * Reports this re-auth check by delegating directly to the view model's canViewRecordDetails().
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.newFolderReAuthRequired() = canViewRecordDetails()
