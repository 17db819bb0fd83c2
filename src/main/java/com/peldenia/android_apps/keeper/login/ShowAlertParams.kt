/*
 * Carries what the login screen needs to show an alert and resolves its texts through the resource
 * provider each time a getter is read. The body prefers the given message, replacing the
 * placeholder XXX with the integer resource behind fallbackErrorCode. When the message is null or
 * empty, it uses a restart text with that code instead.
 */
package com.peldenia.android_apps.keeper.login

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.AccountRecoveryOption
import com.peldenia.android_apps.keeper.login.presenters.BaseLoginPresenter.AlertType

class ShowAlertParams(
    private val titleId: Int = R.string.Error,
    private val negativeButtonTextId: Int = R.string.OK,
    private val message: String?,
    private val fallbackErrorCode: Int = -1,
    val alertType: AlertType = AlertType.DIALOG,
    val appAction: LoginAppAction,
    private val resourceProvider: ResourceProvider,
    val accountRecoveryOption: AccountRecoveryOption = AccountRecoveryOption.Unavailable,
) {

    val title: String
        get() = resourceProvider.getString(titleId)

    /**
     * Example: if fallbackErrorCode resolves to 42, "Failed XXX" gives "Failed 42". A null or ""
     * message gives restart_with_error_code with XXX replaced by 42. "Failed" is returned
     * unchanged.
     */
    val messageBody: String?
        get() = when {
            message?.containsStringReplacement() == true -> performStringReplacement(
                message,
                fallbackErrorCode,
            )

            message.isNullOrEmpty() -> restartWithErrorMessage(fallbackErrorCode)

            else -> message
        }

    val negativeButtonText: String
        get() = resourceProvider.getString(negativeButtonTextId)

    private fun restartWithErrorMessage(code: Int): String {
        val errCode = resourceProvider.getInteger(code)
        val exitMessage = resourceProvider.getString(R.string.restart_with_error_code)
        // The pattern has no special characters, so every literal XXX is replaced.
        return exitMessage.replace(Regex("XXX"), errCode.toString())
    }

    private fun performStringReplacement(message: String, code: Int): String {
        val errCode = resourceProvider.getInteger(code)
        return message.replace(Regex("XXX"), errCode.toString())
    }

    private fun String.containsStringReplacement(): Boolean {
        return indexOf("XXX") >= 0
    }

    override fun toString(): String =
        "ShowAlertParams(titleId=$titleId, negativeButtonTextId=$negativeButtonTextId, message=$message, " +
            "fallbackErrorCode=$fallbackErrorCode, alertType=$alertType, appAction=$appAction, " +
            "resourceProvider=$resourceProvider)"
}
