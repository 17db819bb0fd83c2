/*
 * Sealed navigation event whose only case carries a LoginToken after a successful post-recovery
 * login.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import com.peldenia.android_apps.keeper.common.login.LoginToken

sealed class RecoveryNavigationEvent {
    data class PostRecoveryLoginSuccess(val loginToken: LoginToken) : RecoveryNavigationEvent()
}
