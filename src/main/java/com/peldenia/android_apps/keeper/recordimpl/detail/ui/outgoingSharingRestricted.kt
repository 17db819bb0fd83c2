/*
 * Returns whatever checkGranularEnforcementEnabled yields as the outgoing-sharing restriction
 * answer.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.outgoingSharingRestricted() = checkGranularEnforcementEnabled()
