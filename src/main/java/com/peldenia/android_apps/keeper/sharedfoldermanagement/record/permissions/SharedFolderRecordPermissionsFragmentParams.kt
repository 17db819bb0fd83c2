/*
 * Parcelable arguments for the permissions screen, stored under one fixed key so that putInBundle
 * and fromBundle agree on where to find them.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

import android.os.Bundle
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo

import kotlinx.parcelize.Parcelize

@Parcelize
data class SharedFolderRecordPermissionsFragmentParams(
    val sharedFolderRecord: SharedFolderRecordVo,
    val recordTitle: String,
    val canEditPermissions: Boolean
) : Parcelable {

    fun putInBundle(bundle: Bundle) {
        bundle.putParcelable(PARAMS_KEY, this)
    }

    companion object {
        val TAG = SharedFolderRecordPermissionsFragmentParams::class.java.simpleName
        private val PARAMS_KEY = TAG + "_params"

        /**
         * Returns null when the bundle holds no entry under the key, and the fragment turns that
         * null into an exception.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedFolderRecordPermissionsFragmentParams? {
            return bundle.getParcelable(PARAMS_KEY)
        }
    }
}
