/*
 * Callbacks for restoring a deleted record: show its detail, optionally clearing the back stack,
 * and report that the restore has finished.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import com.peldenia.android_apps.keeper.common.record.DetailLogicParams

interface RestoreDeletedRecordListener {
    fun displayRecordDetail(params: DetailLogicParams, clearBackStack: Boolean)
    fun recordRestored()
}
