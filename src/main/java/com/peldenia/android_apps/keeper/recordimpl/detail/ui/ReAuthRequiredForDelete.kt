/*
 * Exposes the view model's isReAuthRequiredForDelete result under a delete-flow name.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.reAuthRequiredForDelete(): Boolean = isReAuthRequiredForDelete()
