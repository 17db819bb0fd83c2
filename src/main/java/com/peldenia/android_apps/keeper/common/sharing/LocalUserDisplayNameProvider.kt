package com.peldenia.android_apps.keeper.common.sharing

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus

/**
 * Resolves the current local user's display name and email from login
 * and profile data. Falls back to the email when the profile has no name.
 */
class LocalUserDisplayNameProvider(
    private val profileHelper: ProfileHelper,
) {

    /**
     * Returns [ShareObjectDetailsResolver.UserDetails] for the local user, or null if
     * the user is not logged in.
     */
    fun resolveUserDetails(): ShareObjectDetailsResolver.UserDetails? {
        val loginStatus = LoginStatus.INSTANCE.localUser ?: return null
        // The first profile the helper emits is the stored one, or an empty one when none is
        // stored. An empty name is replaced below with the email.
        val profile = profileHelper.retrieve().blockingFirst()
        val name = profile?.fullName().orEmpty()
        val uid = loginStatus.uid
        // A missing email becomes empty, so fullName can still be empty when neither a name nor an
        // email is known.
        val email = loginStatus.primaryEmail.orEmpty()
        return ShareObjectDetailsResolver.UserDetails(
            accountUid = uid,
            email = email,
            fullName = name.ifEmpty { loginStatus.primaryEmail.orEmpty() },
        )
    }
}
