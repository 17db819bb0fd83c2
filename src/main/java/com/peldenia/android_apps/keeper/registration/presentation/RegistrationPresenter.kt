/*
 * Finishes a new user's registration and checks SSO login tokens.
 * performPostRegistrationProcessing launches one coroutine in a scope made of the main context, a
 * shared SupervisorJob and a silent exception handler. It updates LoginStatus, starts the
 * auto-suggest download, awaits the listener-based emergency check, then runs subfolder conversion
 * on the io context before notifying the callback. destroy() cancels the shared job, ending any
 * running pass and every later one.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConverter
import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConverterFactory
import com.peldenia.android_apps.keeper.common.tasks.AutoSuggestUrlsDownloader
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSourceImpl
import com.peldenia.android_apps.keeper.common.util.StringUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegistrationPresenter(
        private val loginStatus: LoginStatus,
        private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
                           ) {
    // Exceptions thrown by launched coroutines are ignored.
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        // The handler is part of the scope, so a failed step stops only that coroutine; the
        // registration callback still fires.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    /**
     * A SupervisorJob lets one launched coroutine fail without cancelling the scope, so later
     * calls still run. Once destroy() cancels it, coroutines launched afterwards are cancelled
     * before their body starts.
     */
    private val job: CompletableJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(contextProvider.main + job + exceptionHandler)

    fun clearSavedPreferredSsoProvider() {
        HttpUtils.clearWebViewCookies()
    }

    fun performPostRegistrationProcessing(context: Context, callback: RegistrationDoneCallback) {
        // Steps run in order on the main context. The emergency check and subfolder conversion
        // suspend, so the callback fires only after both finish. A failed step skips the later
        // ones but still fires it; destroy() does not. The auto-suggest download is started but
        // not awaited.
        coroutineScope.launch {
            // These updates run before the try, so they take effect even if every later step
            // fails.
            loginStatus.apply {
                setRegistrationInProgress(false)
                setLastLoggedInAccount()
            }
            try {
                downloadAutoSuggestions(context)
                runEmergencyCheck(context)
                runSubfolderConversionSynchronous(context)
            } finally {
                // isActive reads this coroutine's job, a child of job. Cancelling job turns it
                // false, while an exception from a step leaves it true here.
                if (isActive) callback.postRegistrationLoginComplete()
            }
        }
    }

    @VisibleForTesting
    internal suspend fun runSubfolderConversionSynchronous(context: Context) {
        // withContext moves the conversion onto the io context and suspends until it returns,
        // which is why the callback waits for it.
        withContext(contextProvider.io) {
            getSubfolderConverter(context).convertToSubFoldersSync(0)
        }
    }

    private fun downloadAutoSuggestions(context: Context) {
        val dataSource = SuggestionsDataSourceImpl.newInstance(context)
        AutoSuggestUrlsDownloader(dataSource).start()
    }

    @VisibleForTesting
    internal suspend fun runEmergencyCheck(context: Context): EmergencyCheckResult =
            suspendCoroutine {
                EmergencyCheckTask(context, object : EmergencyCheckListener {

                    override fun onEmergencyCheckComplete() {
                        it.resume(EmergencyCheckResult.Success)
                    }

                    override fun onEmergencyCheckCancelled() {
                        it.resume(EmergencyCheckResult.Cancelled)
                    }
                }).execute()
            }

    private fun getSubfolderConverter(context: Context) : SubfolderConverter {
        return SubfolderConverterFactory.createSubfolderConverter(context)
    }

    /**
     * Requires a non-blank email and at least one of loginToken, password or newPassword that
     * StringUtil.notBlank accepts. For example, null gives false, and an email of spaces gives
     * false. The return false inside let is a non-local return from this function.
     */
    fun isValidSsoLoginToken(token: SsoLoginToken?): Boolean {
        return token?.let {
            val email = it.email
            if (email.isBlank()) {
                return false
            }
            val hasLoginToken: Boolean = StringUtil.notBlank(it.loginToken)
            val hasPassword: Boolean = StringUtil.notBlank(it.password)
            val hasNewPassword: Boolean = StringUtil.notBlank(it.newPassword)
            hasLoginToken || hasPassword || hasNewPassword
        } ?: false
    }

    /**
     * Stops an in-flight run at its next cancellable suspension point, such as entering
     * withContext for the conversion.
     */
    fun destroy() {
        job.cancel()
    }

    companion object {
        private val TAG = RegistrationPresenter::class.java.simpleName

        @JvmStatic
        fun newInstance() = RegistrationPresenter(LoginStatus.INSTANCE)
    }

    internal sealed class EmergencyCheckResult {
        object Success : EmergencyCheckResult()
        object Cancelled : EmergencyCheckResult()
        /**
         * Example: Success prints as "EmergencyCheckResultSuccess", with no separator.
         */
        override fun toString() = "EmergencyCheckResult" + this::class.java.simpleName
    }

    /**
     * Called at most once per performPostRegistrationProcessing call, on the main context.
     */
    interface RegistrationDoneCallback {
        fun postRegistrationLoginComplete()
    }
}
