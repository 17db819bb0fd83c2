package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions

import android.os.Bundle
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.vos.Manageable

/** The user or team with its permissions as left on the permissions screen. */
class SharedFolderUserPermissionsFragmentResult(val manageable: Manageable) {

    /** Users and teams are both Parcelable value objects. */
    fun createBundle(): Bundle = Bundle().apply { putParcelable(RESULT_KEY, manageable as Parcelable) }

    companion object {
        private const val RESULT_KEY = "shared_folder_user_permissions_result"

        /** Null when the bundle holds no result. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedFolderUserPermissionsFragmentResult? =
            (bundle.getParcelable<Parcelable>(RESULT_KEY) as? Manageable)?.let(::SharedFolderUserPermissionsFragmentResult)
    }
}
