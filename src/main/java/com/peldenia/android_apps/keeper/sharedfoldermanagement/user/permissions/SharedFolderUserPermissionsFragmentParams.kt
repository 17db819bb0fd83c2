/*
 * A parcelable argument for the permissions screen that carries either a shared-folder user or a
 * team, plus whether its permissions may be edited. Both variants pass their value object to the
 * base class as a Manageable. putInBundle and fromBundle store and read the whole object under one
 * private key.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo

sealed class SharedFolderUserPermissionsFragmentParams(
        val manageable: Manageable
) : Parcelable {

    abstract val canEditPermissions: Boolean

    fun putInBundle(bundle: Bundle) {
        bundle.putParcelable(PARAMS_KEY, this)
    }

    @Parcelize
    data class UserParams(
            val user: SharedFolderUserVo,
            override val canEditPermissions: Boolean
    ) : SharedFolderUserPermissionsFragmentParams(user), Parcelable

    @Parcelize
    data class TeamParams(
            val team: SharedFolderTeamVo,
            override val canEditPermissions: Boolean
    ) : SharedFolderUserPermissionsFragmentParams(team), Parcelable

    companion object {
        val TAG: String = "SharedFolderUserPermissionsFragmentParams"
        private val PARAMS_KEY: String = TAG + "_params"

        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedFolderUserPermissionsFragmentParams? {
            // Returns null when the key is absent; otherwise it returns whichever variant was
            // stored.
            return bundle.getParcelable(PARAMS_KEY)
        }
    }
}
