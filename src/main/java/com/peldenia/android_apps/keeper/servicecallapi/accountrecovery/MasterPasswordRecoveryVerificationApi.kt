/*
 * Declares a call that sends a verification code for an encrypted login token and returns either
 * Success or Failure.
 */
package com.peldenia.android_apps.keeper.servicecallapi.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode

interface MasterPasswordRecoveryVerificationApi {
  sealed class MasterPasswordRecoveryVerificationApiResult {
    /**
     * A singleton object, as success carries no data.
     */
    object Success : MasterPasswordRecoveryVerificationApiResult()
    data class Failure(val apiErrorCode: ApiErrorCode, val errorMessage: String) : MasterPasswordRecoveryVerificationApiResult()
  }

  fun sendVerificationCode(encryptedLoginToken: ByteArray): MasterPasswordRecoveryVerificationApiResult
}
