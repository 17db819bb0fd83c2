/*
 * Callbacks for restoring a deleted record and for showing a record's detail, optionally clearing
 * the back stack.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail

import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams

interface RestoreDeletedRecordListener {
    fun recordRestored()
    fun displayRecordDetail(params: DetailLogicParams, clearBackStack: Boolean)
}
