/*
 * Handles a push that invalidates a session. When keys are loaded and the push's "username" entry
 * matches the current account, it logs the user out and finishes all activities without exiting
 * the app.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context
import android.os.Bundle

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.Utils

class SessionInvalidationPushHandler(
    private val context: Context,
    private val loginStatus: LoginStatus,
) {

    fun checkForSessionInvalidation(data: Bundle?) {
        // Without loaded keys there is no session to invalidate, so the push is ignored.
        if (!KeyManager.getInstance().haveKeys()) {
            return
        }

        if (data != null) {
            // The "username" entry is compared as an account uid by isCurrentUser.
            val accountUid = data.getString("username")
            if (accountUid != null && isCurrentUser(accountUid)) {
                loginStatus.logout(context)
                // Logout comes first, so the finished screens cannot keep working with the old
                // session.
                Utils.finishAllWithoutExiting(context)
            }
        }
    }

    private fun isCurrentUser(accountUid: String) =
        loginStatus.isCurrentUser(context, accountUid)

    companion object {
        @JvmStatic
        fun newInstance(context: Context) =
            SessionInvalidationPushHandler(context, LoginStatus.INSTANCE)
    }
}
