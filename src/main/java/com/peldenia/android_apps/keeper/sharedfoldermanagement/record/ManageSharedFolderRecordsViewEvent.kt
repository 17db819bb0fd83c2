package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivityParams
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

internal sealed class ManageSharedFolderRecordsViewEvent {
    data class RowsUpdated(val rows: List<Row>) : ManageSharedFolderRecordsViewEvent()
    data class RecordsUpdated(val records: List<SharedFolderRecordVo>) : ManageSharedFolderRecordsViewEvent()
    /**
     * A count of zero or less makes the fragment end selection mode.
     */
    data class SelectedRowCountUpdated(val count: Int) : ManageSharedFolderRecordsViewEvent()
    data class LaunchAddRecords(val params: AddRecordsActivityParams) : ManageSharedFolderRecordsViewEvent()
    data class ShowMessageDialog(val messageProperties: MessageProperties) : ManageSharedFolderRecordsViewEvent()
}
