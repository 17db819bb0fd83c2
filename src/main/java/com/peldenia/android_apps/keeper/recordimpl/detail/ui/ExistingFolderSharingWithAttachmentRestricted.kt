/*
 * Reports this restriction check by delegating directly to the view model's
 * isEditAllowedForRecordAction().
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.existingFolderSharingWithAttachmentRestricted() = isEditAllowedForRecordAction()
