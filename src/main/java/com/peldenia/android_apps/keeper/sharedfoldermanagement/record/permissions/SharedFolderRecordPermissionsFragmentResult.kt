package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

import android.os.Bundle
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo

/** The shared-folder record with its permissions as left on the permissions screen. */
class SharedFolderRecordPermissionsFragmentResult(val sharedFolderRecord: SharedFolderRecordVo) {

    fun createBundle(): Bundle = Bundle().apply { putParcelable(RESULT_KEY, sharedFolderRecord) }

    companion object {
        private const val RESULT_KEY = "shared_folder_record_permissions_result"

        /** Null when the bundle holds no result. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedFolderRecordPermissionsFragmentResult? =
            bundle.getParcelable<SharedFolderRecordVo>(RESULT_KEY)?.let(::SharedFolderRecordPermissionsFragmentResult)
    }
}
