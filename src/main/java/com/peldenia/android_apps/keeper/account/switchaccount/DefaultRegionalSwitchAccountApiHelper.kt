/*
 * Builds request parameters and API clients for listing accounts and switching into one without
 * authentication, each tied to a single regional TLD. The parameter builders run off the main
 * thread, load the encrypted device token and cached clone code for the TLD, and return null when
 * either is missing. fetchSwitchAccountList passes those parameters to a list client that it
 * builds per call and tags the result with the TLD. Both client factories wrap the shared
 * EncryptedRestServiceProvider so that its default service resolves to the requested TLD. TLD.NONE
 * makes the fetch and factory methods throw IllegalArgumentException, but makes the parameter
 * builders return null.
 */
package com.peldenia.android_apps.keeper.account.switchaccount

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountFromUnauthenticatedParams
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedParams
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestService
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import com.peldenia.android_apps.keeper.servicecallapi.Region
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedKeeperRestApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedSwitchAccountFromUnauthenticatedApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedSwitchAccountListUnauthenticatedApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

class DefaultRegionalSwitchAccountApiHelper(
    private val assistedKeeperRestApiFactoryProvider: AssistedKeeperRestApiFactoryProvider,
    private val encryptedRestServiceProvider: EncryptedRestServiceProvider,
    private val sessionTokenTypeProvider: SessionTokenTypeProvider,
    private val apiResponseMessageProvider: ApiResponseMessageProvider,
    private val switchAccountListApiFactoryProvider: AssistedSwitchAccountListUnauthenticatedApiFactoryProvider,
    private val switchAccountFromApiFactoryProvider: AssistedSwitchAccountFromUnauthenticatedApiFactoryProvider,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val cloneCodeCache: CloneCodeCache,
    private val appAuthenticationParams: AppAuthenticationParams
) : RegionalSwitchAccountApiHelper {

    /**
     * Creates a new region-pinned list client on each call, runs listAccounts, and copies the
     * outcome into a regional result carrying params.tld, so a Failure still records which region
     * answered.
     */
    override fun fetchSwitchAccountList(
        params: RegionalSwitchAccountListUnauthenticatedParams
    ): RegionalSwitchAccountListUnauthenticatedResult {
        // Throws before any client is built, so no request goes out for TLD.NONE.
        require(params.tld != TLD.NONE) { "TLD.NONE is not allowed" }

        val response = createListUnauthenticatedApi(params.tld)
            .listAccounts(params.switchAccountListUnauthenticatedParams)

        // This when is used as an expression with no else branch, so it compiles only while
        // Success and Failure cover every result type.
        return when (response) {
            is SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult.Success -> {
                RegionalSwitchAccountListUnauthenticatedResult.Success(
                    switchListResponse = response.switchListResponse,
                    tld = params.tld
                )
            }
            is SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult.Failure -> {
                RegionalSwitchAccountListUnauthenticatedResult.Failure(
                    errorJson = response.errorJson,
                    tld = params.tld
                )
            }
        }
    }

    /**
     * Returns null in four cases: TLD.NONE, a device-token load that does not succeed, a TLD with
     * no region group, and no cached clone code for that TLD and group. messageSessionUid is
     * always null in the built parameters.
     */
    override fun createListParams(tld: TLD): RegionalSwitchAccountListUnauthenticatedParams? {
        // A call on the main thread throws IllegalArgumentException before the TLD is checked, so
        // even TLD.NONE throws there instead of returning null.
        require(!coreUtilsFacade.isMainThread())

        if (tld == TLD.NONE) {
            return null
        }

        // The safe cast treats every non-Success load result the same as a missing token, and a
        // null deviceToken also ends in null.
        val encryptedDeviceTokenData = (encryptedDeviceTokenModel.loadEncryptedDeviceToken(tld) as? EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success)?.deviceToken?.toByteArray() ?: return null
        // Region.groupOf returning null skips the cache lookup entirely; the cache is queried with
        // both the TLD and its group.
        val cloneCode = Region.groupOf(tld)?.let { cloneCodeCache.findCloneCode(tld, it) } ?: return null

        return RegionalSwitchAccountListUnauthenticatedParams(
            switchAccountListUnauthenticatedParams = SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedParams(
                encryptedDeviceToken = encryptedDeviceTokenData,
                cloneCode = cloneCode.cloneCode,
                messageSessionUid = null
            ),
            tld = tld
        )
    }

    /**
     * Builds the switch-from parameters the same way as createListParams, adding the username
     * exactly as given; the username is not checked, so an empty one is accepted.
     */
    override fun createFromParams(username: String, tld: TLD): RegionalSwitchAccountFromUnauthenticatedParams? {
        // As in createListParams, a main-thread call throws here before TLD.NONE can return null.
        require(!coreUtilsFacade.isMainThread())

        if (tld == TLD.NONE) {
            return null
        }

        // Same rules as createListParams: a missing device token or clone code gives null.
        val encryptedDeviceTokenData = (encryptedDeviceTokenModel.loadEncryptedDeviceToken(tld) as? EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success)?.deviceToken?.toByteArray() ?: return null
        val cloneCode = Region.groupOf(tld)?.let { cloneCodeCache.findCloneCode(tld, it) } ?: return null

        return RegionalSwitchAccountFromUnauthenticatedParams(
            switchAccountFromUnauthenticatedParams = SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams(
                encryptedDeviceToken = encryptedDeviceTokenData,
                username = username,
                cloneCode = cloneCode.cloneCode,
                messageSessionUid = null
            ),
            tld = tld
        )
    }

    /**
     * Builds a new client on every call; nothing is cached between calls.
     */
    override fun createFromApi(tld: TLD): SwitchAccountFromUnauthenticatedApi {
        require(tld != TLD.NONE) { "TLD.NONE is not allowed" }

        // The default service is pinned to the requested region
        val regionalEncryptedRestServiceProvider =  object: EncryptedRestServiceProvider {
            // The getter asks the wrapped provider again on every access, using the tld captured
            // from createFromApi's argument.
            override val defaultService: EncryptedRestService get() = encryptedRestServiceProvider.getServiceForTld(tld)
            // This parameter shadows the captured tld, so explicit lookups still reach whichever
            // TLD is passed in; only defaultService is pinned.
            override fun getServiceForTld(tld: TLD): EncryptedRestService = encryptedRestServiceProvider.getServiceForTld(tld)
        }

        // The session token type and response message providers are shared across regions; only
        // the service provider changes per TLD.
        val assistedFactory = assistedKeeperRestApiFactoryProvider.createKeeperRestApi(
            sessionTokenTypeProvider,
            apiResponseMessageProvider,
            regionalEncryptedRestServiceProvider
        )

        return switchAccountFromApiFactoryProvider.createSwitchAccountFromUnauthenticatedApi(assistedFactory)
    }

    /**
     * Not part of RegionalSwitchAccountApiHelper, but fetchSwitchAccountList depends on it. It
     * builds the same region-pinned provider as createFromApi and differs only in the final
     * factory call.
     */
    fun createListUnauthenticatedApi(tld: TLD): SwitchAccountListUnauthenticatedApi {
        require(tld != TLD.NONE) { "TLD.NONE is not allowed" }

        // The default service is pinned to the requested region
        val regionalEncryptedRestServiceProvider =  object: EncryptedRestServiceProvider {
            override val defaultService: EncryptedRestService get() = encryptedRestServiceProvider.getServiceForTld(tld)
            override fun getServiceForTld(tld: TLD): EncryptedRestService = encryptedRestServiceProvider.getServiceForTld(tld)
        }

        val assistedFactory = assistedKeeperRestApiFactoryProvider.createKeeperRestApi(
            sessionTokenTypeProvider,
            apiResponseMessageProvider,
            regionalEncryptedRestServiceProvider
        )

        // Each call returns a new list client, so fetchSwitchAccountList never reuses a client
        // between requests.
        return switchAccountListApiFactoryProvider.createSwitchAccountListUnauthenticatedApi(assistedFactory)
    }
}
