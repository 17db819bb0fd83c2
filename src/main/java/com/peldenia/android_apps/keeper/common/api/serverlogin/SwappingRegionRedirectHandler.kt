/*
 * Handles a REGION_REDIRECT login state by changing region to the server named in the response,
 * then repeating the start login call with the same ServerLoginParams. The order matters:
 * changeRegion runs before the new params are built and the call is sent, so the retry follows the
 * host swap. The retry's result is returned unchanged. It does not pass back through
 * ServerLoginV3's state handling, so it gets no username fill-in or auth hash step, and a second
 * redirect is not followed.
 */
package com.peldenia.android_apps.keeper.common.api.serverlogin

import android.app.Application
import android.content.Context
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi

/**
 * A [ServerLoginV3.RegionRedirectHandler] implementation that automatically swaps the host
 * and retries the start login call.
 */
class SwappingRegionRedirectHandler(
    private val changeRegionHelper: ChangeRegionHelper,
    private val startLoginParamsCreator: StartLoginParamsCreator,
    private val startLoginApi: StartLoginApi
) : ServerLoginV3.RegionRedirectHandler {
    override fun handleRegionRedirect(
        serverLoginParams: ServerLoginParams,
        loginResult: StartLoginApi.StartLoginResult.Success
    ): StartLoginApi.StartLoginResult {
        // The redirect's stateSpecificValue is passed unchanged to changeRegion as the new server.
        val newServer = loginResult.loginResponse.stateSpecificValue

        swapRegions(newServer)

        // Params are rebuilt rather than reused, so the device token is fetched again after the
        // region change.
        return startLoginApi.startLogin(createStartLoginParams(serverLoginParams))
    }

    private fun swapRegions(newServer: String) {
        changeRegionHelper.changeRegion(newServer)
    }

    private fun createStartLoginParams(
        serverLoginParams: ServerLoginParams
    ): StartLoginApi.StartLoginParams {
        return startLoginParamsCreator.createStartLoginParams(serverLoginParams)
    }

    companion object {
        /**
         * Creates a new [ServerLoginV3.RegionRedirectHandler] implementation that
         * automatically swaps the host upon receiving a region redirect.
         */
        fun create(context: Context): SwappingRegionRedirectHandler {
            // This StartLoginApi comes from StartLoginApiProvider, separately from the one
            // ServerLoginV3Factory builds from its KeeperRestApi.
            val startLoginApi = StartLoginApiProvider(context).getStartLoginApi()
            // ChangeRegionHelper takes an Application, so the application context must be an
            // Application instance for this cast to succeed.
            val changeRegionHelper: ChangeRegionHelper = ChangeRegionHelper.create(context.applicationContext as Application)
            val paramsFactory = StartLoginParamsCreator.create(context)

            return SwappingRegionRedirectHandler(changeRegionHelper, paramsFactory, startLoginApi)
        }
    }
}
