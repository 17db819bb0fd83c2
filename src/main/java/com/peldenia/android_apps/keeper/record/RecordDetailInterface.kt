/*
 * Declares record actions to delegate: editing, history with an optional parent uid and folder
 * type, sharing or deletion by uid, and saving without refresh.
 */
package com.peldenia.android_apps.keeper.record

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType

interface RecordDetailInterface {
    fun editRecord(record: Record)
    fun viewRecordHistory(record: Record, parentUid: String?, parentType: FolderType?)
    fun launchRecordEditFragment()
    fun shareRecord(uid: String)
    fun onRecordDeleted(uid: String)
    fun saveRecordWithoutRefresh(record: Record)
}
