/*
 * Clears the saved account name by passing an empty string, with the application context, to
 * LoginStatus.setAccountName.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Context
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class ClearAccountNameHelper(
    context: Context,
    private val loginStatus: LoginStatus
) {

    private val applicationContext = context.applicationContext

    fun clearAccountName() {
        loginStatus.setAccountName(applicationContext, "")
    }
}
