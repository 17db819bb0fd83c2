package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import android.os.Bundle
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the deleted-records list (the trash), opened from the navigation drawer.
 */
@AndroidEntryPoint
class DeletedRecordsActivity : Hilt_DeletedRecordsActivity() {

    override fun tag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_pane_appbar)
        setTitle(R.string.deleted_items)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(ShowFragmentParams(DeletedRecordsFragment.newInstance(), DeletedRecordsFragment.TAG))
        }
    }

    companion object {
        private val TAG: String = DeletedRecordsActivity::class.java.simpleName
    }
}
