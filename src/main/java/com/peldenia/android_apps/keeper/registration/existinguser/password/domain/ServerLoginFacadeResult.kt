/*
 * Carries the outcome of ServerLoginFacade.login: either all three server responses together or
 * the error JSON from a rejected start-login call.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.Authentication

import org.json.JSONObject

sealed class ServerLoginFacadeResult {
    /**
     * This case is built only after the start-login call succeeds, and both follow-up results are
     * already awaited.
     */
    class Success(
        val loginResponse: Authentication.LoginResponse,
        val accountSummaryResult: AccountSummaryApi.AccountSummaryResult,
        val twoFactorListApiResult: TwoFactorListApi.TwoFactorListApiResult
    ) : ServerLoginFacadeResult()

    class Failure(val errorJson: JSONObject) : ServerLoginFacadeResult()
}
