/*
 * Defines the closed set of events passed between the account recovery screens: progress and email
 * entry, failures of email verification, recovery and code checks, and the outcomes of the two
 * recovery routes. On each route a code-verification success is followed by a validation event:
 * VerifyRecoveryCodeSuccessSecurityQA leads to SecurityAnswerValidated, and
 * VerifyRecoveryCodeSuccessRecoveryPhrase leads to RecoveryPhraseValidated. Password reset results
 * come last. Because the class is sealed, a `when` over it can cover every case without an else
 * branch.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.veltalix.proto.Authentication

sealed class RecoverySharedViewEvent {

    /**
     * The first three events are data classes and compare by value; all the others are plain
     * classes and compare by reference.
     */
    data class ShowProgressBar(val showProgress: Boolean) : RecoverySharedViewEvent()

    data class EmailEntered(val email: String) : RecoverySharedViewEvent()

    data class SendEmailVerifyFail(
        val errorMessage: String,
        val errorCode: ApiErrorCode
    ) : RecoverySharedViewEvent()

    class AccountRecoveryError(
        val apiErrorCode: ApiErrorCode,
        val errorMessage: String
    ) : RecoverySharedViewEvent()

    /**
     * Only this success event carries the full verify-code response; its recovery phrase
     * counterpart carries a backup key type instead.
     */
    class VerifyRecoveryCodeSuccessSecurityQA(
        val encryptedLoginToken: ByteArray,
        val verificationCode: String,
        val email: String,
        val response: Authentication.AccountRecoveryVerifyCodeResponse
    ) : RecoverySharedViewEvent()

    class VerifyRecoveryCodeError(
        val apiErrorCode: ApiErrorCode,
        val errorMessage: String
    ) : RecoverySharedViewEvent()

    /**
     * decryptedClientKey is nullable, so consumers must handle an event that arrives without a
     * client key.
     */
    class SecurityAnswerValidated(
        val dataKeyBackupV3Response: Authentication.GetDataKeyBackupV3Response,
        val securityAnswer: String,
        val email: String,
        val decryptedClientKey: ByteArray?,
        val backupKeyType: Authentication.BackupKeyType
    ) : RecoverySharedViewEvent()

    class VerifyRecoveryCodeSuccessRecoveryPhrase(
        val encryptedLoginToken: ByteArray,
        val verificationCode: String,
        val email: String,
        val backupKeyType: Authentication.BackupKeyType
    ) : RecoverySharedViewEvent()

    class RecoveryPhraseValidated(
        val response: Authentication.GetDataKeyBackupV3Response,
        val recoveryPhrase: String,
        val email: String,
        val decryptedClientKey: ByteArray?,
        val backupKeyType: Authentication.BackupKeyType
    ) : RecoverySharedViewEvent()

    /**
     * Holding the ByteArray in a plain class means two events with identical bytes are still not
     * equal.
     */
    class PasswordResetSuccess(val password: String, val dataKey: ByteArray) : RecoverySharedViewEvent()

    class PasswordResetFail(val errorMsg: String) : RecoverySharedViewEvent()

    class PasswordResetError(val message: String) : RecoverySharedViewEvent()

}
