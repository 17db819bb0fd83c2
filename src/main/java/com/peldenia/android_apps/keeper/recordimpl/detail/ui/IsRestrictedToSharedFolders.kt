/*
 * Returns the model's canEditRecordsEnforced result directly, with no further checks.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun isRestrictedToSharedFolders(model: RecordDetailViewModel): Boolean = model.canEditRecordsEnforced()
