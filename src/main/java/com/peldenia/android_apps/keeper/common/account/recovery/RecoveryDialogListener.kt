/*
 * Receives each user action from the recovery dialogs, from entering an email through setting a
 * new password, and cancellation.
 */
package com.peldenia.android_apps.keeper.common.account.recovery

interface RecoveryDialogListener {
    fun onEmailEntered(email: String)
    fun onEmailCodeEntered(code: String)
    fun onResendEmailCode()
    fun onSecurityAnswerEntered(answer: String)
    fun onNewPasswordEntered(password: String, passwordVerify: String)
    fun onAccountRecoveryCancel()
}
