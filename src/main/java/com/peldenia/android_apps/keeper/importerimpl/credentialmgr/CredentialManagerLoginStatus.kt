/*
 * Gives the id of the local user from LoginStatus, or null when there is no local user.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.login.LoginStatus

class CredentialManagerLoginStatus(
    private val loginStatus: LoginStatus,
) {
    val userId: Int?
        get() = loginStatus.localUser?.id
}
