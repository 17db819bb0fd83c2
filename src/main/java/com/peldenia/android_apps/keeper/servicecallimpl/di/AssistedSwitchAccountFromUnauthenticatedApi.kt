/*
 * Implements SwitchAccountFromUnauthenticatedApi by wrapping a
 * DefaultSwitchAccountFromUnauthenticatedApi built from the REST client and client version given
 * to the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountFromUnauthenticatedApi

class AssistedSwitchAccountFromUnauthenticatedApi(
    private val apiClientVersion: ApiClientVersion,
    private val keeperRestApi: KeeperRestApi
) : SwitchAccountFromUnauthenticatedApi {

    /**
     * Created once, so every switchAccount call goes through the same REST client and client
     * version.
     */
    private val defaultApi = DefaultSwitchAccountFromUnauthenticatedApi(
        restApi = keeperRestApi,
        clientVersion = apiClientVersion
    )

    /**
     * Forwards the params as they are and returns the delegate's result unchanged.
     */
    override fun switchAccount(
        params: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams
    ): SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedResult {
        return defaultApi.switchAccount(params)
    }
}
