/*
 * Reports whether the user is logged in and who the local user is. It reads the key manager and
 * login status on every call rather than caching them.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import javax.inject.Inject

class CredentialLoginStatus @Inject constructor(
    context: Context,
    private val keyManager: KeyManager,
    private val loginStatus: LoginStatus
) {
    private val applicationContext = context.applicationContext

    fun isLoggedIn(): Boolean {
        // Both conditions must hold: keys must be present and the logout timer must not have
        // expired. When no keys exist, the timer is not checked at all.
        return keyManager.haveKeys() && !loginStatus.hasLogoutTimerExpired(applicationContext)
    }

    fun currentLocalUser(): LocalUser? {
        return loginStatus.localUser
    }

    fun getCurrentUserId(): Int? {
        // Returns null when no local user is set.
        return loginStatus.localUser?.id
    }
}
