/*
 * Callback contract for account recovery. Each step (email verification, security question fetch,
 * password reset, data key backup) reports success, or failure with an optional error message, and
 * a separate callback handles two-factor prompts.
 */
package com.peldenia.android_apps.keeper.common.account.recovery

import android.content.Context

interface AccountRecoveryCallback {
    fun sendEmailVerifySuccess(context: Context)
    fun sendEmailVerifyFail(context: Context, errorMsg: String?)
    fun getSecurityQASuccess(context: Context)
    fun getSecurityQAFail(context: Context, errorMsg: String?)
    fun needsTwoFactor(
        context: Context,
        verifyCode: String,
        channel: String,
        capabilities: List<String>,
        resultMessage: String,
    )

    fun passwordResetSuccess(context: Context, password: String, dataKey: ByteArray?)
    fun passwordResetFail(context: Context, errorMsg: String?)
    fun sendDataKeyBackupSuccess(context: Context)
    fun sendDataKeyBackupFail(context: Context, errorMsg: String?)
}
