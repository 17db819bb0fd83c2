/*
 * Turns post-login failures into alerts on the login view. Each alert's message is built from a
 * string resource whose placeholder is replaced by an integer error-code resource. The alert
 * carries an app action. When its positive button is pressed, the shared click handler reads that
 * action back and either kills the process or logs out.
 */
package com.peldenia.android_apps.keeper.login.models

import android.content.Context

import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.login.LoginAppAction
import com.peldenia.android_apps.keeper.login.LoginContract.LoginView
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.ShowAlertParams
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessorErrorHandler

class LoginPresenterPostProcessorErrorDisplayer(
    context: Context,
    private val loginView: LoginView,
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider
) : LoginPresenterPostProcessorErrorHandler {

    /**
     * Reduced to the application context so the logout handler does not hold the caller's context.
     */
    private val applicationContext = context.applicationContext

    companion object {
        /**
         * Wires the shared login status and an Android-backed resource provider.
         */
        fun newInstance(context: Context, loginView: LoginView): LoginPresenterPostProcessorErrorHandler {
            return LoginPresenterPostProcessorErrorDisplayer(
                context.applicationContext,
                loginView,
                LoginStatus.INSTANCE,
                AndroidResourceProvider(context.applicationContext)
            )
        }
    }

    override fun handlePostLoginProcessorResultError(
        postProcessorResult: LoginPresenterPostProcessor.LoginPresenterPostProcessorResult
    ) {
        // Success is a caller error. Only FailedToDecryptRsaPrivateKey shows an alert; every other
        // failure, such as the download failures, shows nothing.
        when (postProcessorResult) {
            LoginPresenterPostProcessor.LoginPresenterPostProcessorResult.Success -> {
                throw IllegalStateException("error handler called for Success")
            }
            LoginPresenterPostProcessor.LoginPresenterPostProcessorResult.FailedToDecryptRsaPrivateKey -> {
                failedToDecryptRsaPrivateKey()
            }
            else -> {
            }
        }
    }

    /**
     * Any exception, whatever its type, gets the same restart-with-code message and LOGOUT action;
     * the throwable itself is not shown.
     */
    override fun handlePostLoginProcessorException(throwable: Throwable) {

        showServerLoginAlert(
            ShowAlertParams(
                message = restartMessageWithErrorCode(R.integer.post_login_processor_error),
                appAction = LoginAppAction.LOGOUT,
                resourceProvider = resourceProvider
            )
        )
    }

    /**
     * This failure uses QUIT, so pressing the button ends the whole app.
     */
    private fun failedToDecryptRsaPrivateKey() {
        showServerLoginAlert(
            ShowAlertParams(
                message = unexpectedErrorWithErrorCode(R.integer.failed_to_decrypt_and_recreate_rsa_private_key),
                appAction = LoginAppAction.QUIT,
                resourceProvider = resourceProvider
            )
        )
    }

    private fun showServerLoginAlert(showAlertParams: ShowAlertParams) {
        loginView.onShowServerLoginAlert(showAlertParams, showAlertPositiveClickHandler)
    }

    /**
     * One lambda instance, created at construction, serves every alert; it branches only on the
     * action stored in the params it receives back.
     */
    private val showAlertPositiveClickHandler: (ShowAlertParams) -> Unit = { showAlertParams: ShowAlertParams ->
        when (showAlertParams.appAction) {
            // Actions other than QUIT and LOGOUT make the button do nothing.
            LoginAppAction.QUIT -> loginView.finishAllAndKillProcess()
            LoginAppAction.LOGOUT -> loginStatus.logout(applicationContext)
            else -> {
            }
        }
    }

    private fun restartMessageWithErrorCode(@IntegerRes errorCodeResId: Int): String {
        return createMessageWithReplacement(errorCodeResId, R.string.restart_with_error_code)
    }

    private fun unexpectedErrorWithErrorCode(@IntegerRes errorCodeResId: Int): String {
        return createMessageWithReplacement(errorCodeResId, R.string.unexpected_error_with_code)
    }

    /**
     * Resolves both resources at call time, so a missing resource id fails when the alert is
     * built.
     */
    private fun createMessageWithReplacement(
        @IntegerRes errorCodeResId: Int,
        @StringRes messageResId: Int
    ): String {

        val errorCode = resourceProvider.getInteger(errorCodeResId)
        val message = resourceProvider.getString(messageResId)
        // Every "XXX" occurrence is replaced; e.g. "Error XXX" with code 42 gives "Error 42". If
        // the placeholder is absent, the code is silently dropped.
        return message.replace("XXX".toRegex(), errorCode.toString())
    }
}
