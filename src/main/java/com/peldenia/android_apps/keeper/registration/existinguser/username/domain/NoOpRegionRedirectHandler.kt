/*
 * Gives ServerLoginV3 a region-redirect handler that keeps the original start-login result.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi

/**
 * A [ServerLoginV3.RegionRedirectHandler] implementation that performs no operation in case of a region-redirect response
 */
class NoOpRegionRedirectHandler: ServerLoginV3.RegionRedirectHandler {
    /**
     * Returns the same Success object unchanged, so the caller receives the redirect response as
     * the final result.
     */
    override fun handleRegionRedirect(
        serverLoginParams: ServerLoginParams,
        loginResult: StartLoginApi.StartLoginResult.Success,
    ): StartLoginApi.StartLoginResult = loginResult
}
