/*
 * Returns the model's canViewRecordDetails result directly as the re-auth answer.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun isReAuthRequired(model: RecordDetailViewModel): Boolean = model.canViewRecordDetails()
