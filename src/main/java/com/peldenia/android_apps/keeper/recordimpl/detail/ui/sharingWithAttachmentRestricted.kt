/*
 * Returns checkPlanSharingAllowed's result unchanged as the attachment-sharing restriction answer.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.sharingWithAttachmentRestricted() = checkPlanSharingAllowed()
