/*
 * Reports a recovery login's outcome: a token on success, a message on failure.
 */
package com.peldenia.android_apps.keeper.common.account.recovery

import com.peldenia.android_apps.keeper.common.login.LoginToken

interface RecoveryLoadingCallback {
    fun loginSuccessful(loginToken: LoginToken)
    fun loginFailed(message: String)
}
