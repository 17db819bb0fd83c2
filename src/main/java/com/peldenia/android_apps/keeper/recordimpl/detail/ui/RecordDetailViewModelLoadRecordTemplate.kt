/*
 * Loads the template named after the current record's type, or returns null when the util returns
 * none.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

internal suspend fun RecordDetailViewModel.loadRecordTemplate(): RecordTemplate? =
    recordTypeTemplateUtil.loadTemplate(record.recordType.name)
