package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import android.os.Bundle
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.util.ActivityUtil
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RestoreDeletedRecordListener
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the deleted-records list (the trash), opened from the navigation drawer. A row's preview
 * opens over the list; a record restored from its preview brings the list back.
 */
@AndroidEntryPoint
class DeletedRecordsActivity : Hilt_DeletedRecordsActivity(),
    DeletedRecordsFragment.PreviewRecordListener, RestoreDeletedRecordListener {

    override fun tag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_pane_appbar)
        setTitle(R.string.deleted_items)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showDeletedRecords()
        }
    }

    override fun previewRecord(record: Record) {
        if (record.isTyped) {
            showFragment(ShowFragmentParams(
                TypedRecordPreviewFragment.newInstanceForDeletedRecord(record, null, null), TypedRecordPreviewFragment.TAG))
        } else {
            showFragment(ShowFragmentParams(
                RecordPreviewFragment.newInstanceForDeletedRecord(record, null, null), RecordPreviewFragment.TAG))
        }
    }

    override fun displayRecordDetail(params: DetailLogicParams, clearBackStack: Boolean) {
        ActivityUtil.launchRecordDetail(this, params, false)
    }

    override fun recordRestored() {
        // The back stack is reset first, so the reloaded list is the only screen left.
        clearAndResetBackStack()
        showDeletedRecords()
    }

    private fun showDeletedRecords() {
        showFragment(ShowFragmentParams(DeletedRecordsFragment.newInstance(), DeletedRecordsFragment.TAG))
    }

    companion object {
        private val TAG: String = DeletedRecordsActivity::class.java.simpleName
    }
}
