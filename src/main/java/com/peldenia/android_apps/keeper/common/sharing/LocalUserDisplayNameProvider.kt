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
        val profile = profileHelper.fullProfile.value
        // A missing profile or profile name gives an empty name, which the fallback below replaces
        // with the email.
        val name = profile?.name.orEmpty()
        val uid = loginStatus.accountUid
        // A missing email becomes empty, so fullName can still be empty when neither a name nor an
        // email is known.
        val email = loginStatus.email.orEmpty()
        return ShareObjectDetailsResolver.UserDetails(
            accountUid = uid,
            email = email,
            fullName = name.ifEmpty { loginStatus.email.orEmpty() },
        )
    }
}
