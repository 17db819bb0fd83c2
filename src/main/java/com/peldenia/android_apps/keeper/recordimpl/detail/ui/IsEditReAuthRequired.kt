/*
 * Reads whether editing needs re-authentication from granularEnforcementsHelperReAuth;
 * checkReAuthAndEnterEditMode calls it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.isEditReAuthRequired(): Boolean =
    granularEnforcementsHelperReAuth.isReAuthRequired()
