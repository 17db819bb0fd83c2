/*
 * Runs a password login against the server and, only if that first call succeeds, fetches the
 * account summary and the two-factor list in the same coroutine scope. All three results are
 * returned together as a ServerLoginFacadeResult. The login parameters come from the registration
 * input plus the stored local user's uid bytes when one exists for the username. On failure only
 * the server's error JSON is returned, and neither follow-up request is made.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.Authentication

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ServerLoginFacade(
    private val accountSummaryApi: AccountSummaryApi,
    private val twoFactorListApi: TwoFactorListApi,
    private val serverLoginV3: ServerLoginV3,
    private val localUserProcessor: LocalUserProcessor
) {
    /**
     * coroutineScope makes login wait for both child requests, and if either throws, the other is
     * cancelled and the exception leaves login. As a when expression over the start-login result,
     * it must cover every case, so Success and Failure are the only outcomes handled.
     */
    suspend fun login(loginParams: RegistrationLoginParams) =
        when (val startLoginResult = serverLoginV3.loginToServer(createServerLoginParams(loginParams))) {
            is StartLoginApi.StartLoginResult.Success -> coroutineScope {
                // Both requests run concurrently; results are awaited in order.
                val accountSummaryDeferred = async { getAccountSummary() }
                val twoFactorListDeferred = async { getTwoFactorList() }

                // The account summary is awaited first, so an exception from it surfaces before
                // the two-factor result is read.
                ServerLoginFacadeResult.Success(
                    loginResponse = startLoginResult.loginResponse,
                    accountSummaryResult = accountSummaryDeferred.await(),
                    twoFactorListApiResult = twoFactorListDeferred.await()
                )
            }
            is StartLoginApi.StartLoginResult.Failure -> ServerLoginFacadeResult.Failure(startLoginResult.errorJson)
        }

    /**
     * This is a plain blocking call with no dispatcher switch. Inside async it runs on whatever
     * dispatcher the caller of login uses.
     */
    internal fun getAccountSummary(): AccountSummaryApi.AccountSummaryResult =
        accountSummaryApi.requestAccountSummary()

    internal fun getTwoFactorList(): TwoFactorListApi.TwoFactorListApiResult =
        twoFactorListApi.getTwoFactorList()

    /**
     * The arguments are positional, so their order must match ServerLoginParams. The password
     * method is always ENTERED with the flag false, and the uid is null when no local user matches
     * the username.
     */
    private fun createServerLoginParams(loginParams: RegistrationLoginParams) = ServerLoginParams(
        loginParams.loginType,
        loginParams.loginMethod,
        Authentication.PasswordMethod.ENTERED,
        false,
        loginParams.username,
        loginParams.password,
        loginParams.encryptedLoginToken,
        localUserProcessor.getLocalUser(loginParams.username)?.uidBytes()
    )

    companion object {
        // AccountSummaryApiProvider, TwoFactorApiProvider and LocalUserProcessor get the
        // application context. ServerLoginV3Factory receives the context exactly as passed in.
        fun newInstance(context: Context) = ServerLoginFacade(
            accountSummaryApi = AccountSummaryApiProvider(context.applicationContext).getBasicAccountSummaryApi(),
            serverLoginV3 = ServerLoginV3Factory.create(context),
            twoFactorListApi = TwoFactorApiProvider(context.applicationContext).basicTwoFactorListApi,
            localUserProcessor = LocalUserProcessor(context.applicationContext)
        )
    }
}
