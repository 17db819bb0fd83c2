/*
 * Implements SwitchAccountListUnauthenticatedApi by wrapping a
 * DefaultSwitchAccountListUnauthenticatedApi built from the REST client and client version given
 * to the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListUnauthenticatedApi

class AssistedSwitchAccountListUnauthenticatedApi(
    private val apiClientVersion: ApiClientVersion,
    private val keeperRestApi: KeeperRestApi
) : SwitchAccountListUnauthenticatedApi {

    /**
     * Created once, so every listAccounts call goes through the same REST client and client
     * version.
     */
    private val defaultApi = DefaultSwitchAccountListUnauthenticatedApi(
        restApi = keeperRestApi,
        clientVersion = apiClientVersion
    )

    /**
     * Forwards the params as they are and returns the delegate's result unchanged.
     */
    override fun listAccounts(
        params: SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedParams
    ): SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult {
        return defaultApi.listAccounts(params)
    }
}
