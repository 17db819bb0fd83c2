/*
 * Reports this restriction check by delegating directly to the view model's canEditGranularly().
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.newFolderOutgoingSharingRestricted() = canEditGranularly()
