/*
 * Runs one switch-account login with no UI of its own and hands the outcome back to the caller.
 * The caller starts it with an intent from createStartIntent. onCreate reads the params, builds a
 * login post-processor on the main thread and runs the use case on the IO context. The use-case
 * result is then mapped to a SwitchAccountLoginResult and returned through setResult before
 * finish. If extras or params are missing, the problem is reported and onCreate neither sets a
 * result nor finishes.
 */
package com.peldenia.android_apps.keeper.login.switchaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.login.PostLoginProcessor
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.login.models.DefaultLoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginUseCase.SwitchAccountLoginUseCaseResult
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginResult
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import dagger.hilt.android.AndroidEntryPoint
import guard.CoroutineGuard
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import errors.InternalErrors
import javax.inject.Inject

@AndroidEntryPoint
class SwitchAccountLoginActivity : Hilt_SwitchAccountLoginActivity() {
    companion object {
        /**
         * The same key is written in createStartIntent and read in onCreate, so both sides must
         * agree.
         */
        private const val PARAMS_KEY = "switch_account_login_params"
        private val TAG = SwitchAccountLoginActivity::class.java.simpleName

        fun createStartIntent(context: Context, params: SwitchAccountLoginParams): Intent =
            Intent(context, SwitchAccountLoginActivity::class.java).apply {
                putExtra(PARAMS_KEY, params)
            }

        /**
         * The result may be null and is stored under "switch_account_login_result".
         * FLAG_ACTIVITY_SINGLE_TOP is OR-ed into the existing flags rather than replacing them.
         */
        fun createResultIntent(result: SwitchAccountLoginResult?) = Intent().apply {
            putExtra("switch_account_login_result", result)
            flags = flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }

    @Inject
    lateinit var contextProvider: CoroutineContextProvider

    @Inject
    lateinit var switchAccountLoginUseCase: SwitchAccountLoginUseCase

    /**
     * Most collaborators are built from applicationContext, while the enforcement processor and
     * presenter context use this activity. It is called inside the lifecycleScope coroutine before
     * the switch to IO, so it runs on the main thread.
     */
    private fun createLoginPresenterPostProcessor(): LoginPresenterPostProcessor {
        val postLoginProcessor: PostLoginProcessor =
            PostLoginProcessor.create(applicationContext)
        val accountSummaryApi = AccountSummaryApiProvider(applicationContext).getBasicAccountSummaryApi()
        val twoFactorListApi = TwoFactorApiProvider(applicationContext).basicTwoFactorListApi
        val enforcementProcessor = EnforcementProcessor.newInstance(this)

        return DefaultLoginPresenterPostProcessor(
            enforcementProcessor = enforcementProcessor,
            context = this,
            postLoginProcessor = postLoginProcessor,
            accountSummaryApi = accountSummaryApi,
            twoFactorListApi = twoFactorListApi
        )
    }

    /**
     * The username comes from params, not from the use-case result. An unrecognised params subtype
     * reports an internal error and yields null.
     */
    private fun SwitchAccountLoginUseCaseResult.toSwitchAccountLoginResult(
        params: SwitchAccountLoginParams
    ): SwitchAccountLoginResult? {
        val username: String = when (params) {
            is SwitchAccountLoginParams.SwitchAccountAuthenticated -> params.username
            is SwitchAccountLoginParams.SwitchAccountUnauthenticated -> params.username
            else -> {
                InternalErrors.internalError()
                return null
            }
        }

        // LoggedIn takes (bytes, username) while NotLoggedIn takes (username, bytes), so keep each
        // argument order as written. Failure carries the error JSON as a string. InvalidInput
        // carries no username.
        return when (this) {
            is SwitchAccountLoginUseCaseResult.Success ->
                SwitchAccountLoginResult.LoggedIn(loginResponse.toByteArray(), username)

            is SwitchAccountLoginUseCaseResult.NotLoggedIn ->
                SwitchAccountLoginResult.NotLoggedIn(username, loginResponse.toByteArray())

            is SwitchAccountLoginUseCaseResult.Failure ->
                SwitchAccountLoginResult.Failure(username, errorJson.toString())

            is SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure ->
                SwitchAccountLoginResult.PostLoginProcessingFailure(
                    username,
                    loginResponse.toByteArray(),
                    errorMessage
                )

            SwitchAccountLoginUseCaseResult.InvalidInput -> SwitchAccountLoginResult.InvalidInput

            else -> {
                InternalErrors.internalError()
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentExtras = intent.extras
        if (intentExtras != null) {
            val params = ParcelableUtils.getParcelable(
                intentExtras,
                PARAMS_KEY,
                SwitchAccountLoginParams::class.java
            )
            if (params != null) {
                // lifecycleScope cancels this coroutine if the activity is destroyed first, in
                // which case no result is set.
                lifecycleScope.launch {
                    val presenterPostProcessor = createLoginPresenterPostProcessor()
                    val useCaseResult = withContext(contextProvider.io) {
                        // Both branches pass the username; only the unauthenticated branch also
                        // passes the full params object to the use case.
                        when (params) {
                            is SwitchAccountLoginParams.SwitchAccountAuthenticated ->
                                switchAccountLoginUseCase.switchAccountAuthenticated(
                                    params.username,
                                    presenterPostProcessor
                                )
                            is SwitchAccountLoginParams.SwitchAccountUnauthenticated ->
                                switchAccountLoginUseCase.switchAccountUnauthenticated(
                                    params.username,
                                    params,
                                    presenterPostProcessor
                                )
                            else -> {
                                InternalErrors.internalError()
                                null
                            }
                        }
                    }

                    // A null use-case result or a null mapping still produces RESULT_OK with a
                    // null extra. Callers therefore have to check the extra, not the result code.
                    val switchAccountLoginResult = useCaseResult?.toSwitchAccountLoginResult(params)
                    val resultIntent = createResultIntent(switchAccountLoginResult)
                    setResult(Activity.RESULT_OK, resultIntent)
                    // finish comes after setResult so the caller receives the intent.
                    finish()
                }
            } else CoroutineGuard.report("no ${SwitchAccountLoginParams::class.java.simpleName} found in intent extras")
        } else CoroutineGuard.report("no intent extras found")
    }
}
