/*
 * Runs the online post-login steps and reduces them to one result value. The account summary and
 * the two-factor list are fetched first. If both succeed, the server keys are aggregated and the
 * post-login processor runs. Enforcements are applied only when that processor reports no error.
 * The Observable variant only defers the same blocking work until subscription.
 */
package com.peldenia.android_apps.keeper.login.models

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.login.PostLoginProcessor
import com.peldenia.android_apps.keeper.common.login.PostLoginProcessor.PostLoginProcessorResult
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor.LoginPresenterPostProcessorParams
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor.LoginPresenterPostProcessorResult
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

import io.reactivex.Observable

class DefaultLoginPresenterPostProcessor(
    private val enforcementProcessor: EnforcementProcessor,
    private val context: Context,
    private val postLoginProcessor: PostLoginProcessor,
    private val accountSummaryApi: AccountSummaryApi,
    private val twoFactorListApi: TwoFactorListApi
) : LoginPresenterPostProcessor {

    override fun observePostLoginProcessing(
        params: LoginPresenterPostProcessorParams
    ): Observable<LoginPresenterPostProcessorResult> {

    // fromCallable runs the work only on subscription, on whatever scheduler the subscriber picks,
    // and turns thrown exceptions into onError.
    return Observable.fromCallable { performPostLoginProcessing(params) }
}

    override fun performPostLoginProcessing(
        params: LoginPresenterPostProcessorParams
    ): LoginPresenterPostProcessorResult {

    return performProcessing(params)
}

private fun performProcessing(
    params: LoginPresenterPostProcessorParams
): LoginPresenterPostProcessorResult {
    // Both requests are issued before either result is checked, so the two-factor list is fetched
    // even when the summary fails.
    val accountSummaryApiResponse = accountSummaryApi.requestAccountSummary()
    val twoFactorListApiResult = twoFactorListApi.getTwoFactorList()
    // A summary failure wins over a two-factor failure: if both fail,
    // FailedToDownloadAccountSummary is returned.
    if (accountSummaryApiResponse !is AccountSummaryApi.AccountSummaryResult.Success) {
        return LoginPresenterPostProcessorResult.FailedToDownloadAccountSummary
    }

    return when (twoFactorListApiResult) {
        is TwoFactorListApi.TwoFactorListApiResult.Success -> {
            val accountSummaryElements = accountSummaryApiResponse.accountSummaryElements
            // Keys are built from both the summary and the login response; they feed runPostLogin
            // next.
            val encryptedServerKeys =
                aggregateKeys(accountSummaryElements, params.loginResponse)
            val postLoginProcessorResult = postLoginProcessor.runPostLogin(
                accountSummaryElements,
                context,
                params.loginResponse.accountUid.toByteArray(),
                params.password,
                encryptedServerKeys,
                params.biometricKey,
                twoFactorListApiResult.twoFactorChannelData
            )
            // Error results are translated into presenter results; enforcements are skipped in
            // that case.
            if (postLoginProcessorResult.isError) {
                correspondingLoginPresenterPostProcessorResult(postLoginProcessorResult)
            } else {
                // Counts as a biometric login only when a key is present and non-empty; a null or
                // zero-length key means password login.
                val isBiometricsLogin = params.biometricKey?.isNotEmpty() == true
                val enforcementProcessorParams = EnforcementProcessor.EnforcementProcessorParams(
                    accountSummaryElements,
                    twoFactorListApiResult.twoFactorChannelData,
                    params.password,
                    isBiometricsLogin
                )
                // Runs only after post-login processing succeeded, and its outcome does not change
                // the Success returned.
                enforcementProcessor.processEnforcements(enforcementProcessorParams)
                LoginPresenterPostProcessorResult.Success
            }
        }
        else -> LoginPresenterPostProcessorResult.FailedToDownload2faList
    }
}

private fun aggregateKeys(
    accountSummaryElements: AccountSummary.AccountSummaryElements,
    loginResponse: Authentication.LoginResponse
) = AccountSummaryKeysAggregator.aggregateEncryptedServerKeys(
    accountSummaryElements,
    loginResponse
)

/**
 * Maps each post-login result one-to-one onto the presenter result of the same meaning.
 */
private fun correspondingLoginPresenterPostProcessorResult(
    it: PostLoginProcessorResult
): LoginPresenterPostProcessorResult = when (it) {
    PostLoginProcessorResult.Success -> LoginPresenterPostProcessorResult.Success
    PostLoginProcessorResult.FailedToDecryptRsaPrivateKey -> LoginPresenterPostProcessorResult.FailedToDecryptRsaPrivateKey
}

companion object {
    private val TAG = DefaultLoginPresenterPostProcessor::class.java.simpleName
    /**
     * Builds the production graph: the post-login processor and both caching APIs get the
     * application context.
     */
    fun newInstance(
        appCompatActivity: AppCompatActivity
    ): DefaultLoginPresenterPostProcessor {
        val applicationContext = appCompatActivity.applicationContext
        val postLoginProcessor = PostLoginProcessor.create(applicationContext)

        val accountSummaryApi = AccountSummaryApiProvider(applicationContext).getCachingAccountSummaryApi()
        val twoFactorListApi =
            TwoFactorApiProvider(applicationContext).cachingTwoFactorListApi

        // The enforcement processor and the context field get the activity itself rather than the
        // application context.
        val enforcementProcessor = EnforcementProcessor.newInstance(appCompatActivity)
        return DefaultLoginPresenterPostProcessor(
            enforcementProcessor,
            appCompatActivity,
            postLoginProcessor,
            accountSummaryApi,
            twoFactorListApi
        )
    }
}
}
