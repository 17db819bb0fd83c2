/*
 * Supplies EncryptedRestService instances, each built fresh with the shared HTTP, network, locale,
 * enforcement and message collaborators. The two entry points differ only in where the TLD comes
 * from: defaultService reads it from the host provider facade at access time, while
 * getServiceForTld takes it from the caller. Both read the encryption settings and build config at
 * the moment of the call. Each service gets its own host provider and HpkeRequestFactory, so a
 * setHost on one service's host provider does not reach another.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.BuildConfigDecor
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestService
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.UserLocale

class EncryptedRestServiceProviderImpl(
    private val appAuthenticationParams: AppAuthenticationParams,
    private val userLocale: UserLocale,
    private val enforcementsInterface: EnforcementsInterface,
    private val networkStatus: NetworkStatus,
    private val httpClientUtil: HttpClientUtil,
    private val apiResponseMessageProvider: ApiResponseMessageProvider,
    private val hostProviderFacade: HostProviderFacade,
    private val settingsProvider: SettingsProvider
) : EncryptedRestServiceProvider {
    /**
     * Each access returns a new instance, so a caller that keeps one keeps the TLD and settings
     * from that moment.
     */
    override val defaultService: EncryptedRestService get() {
        // Settings and the shared provider's TLD are read on every call, so a service built later
        // sees current encryption settings and region.
        return EncryptedRestServiceImpl(
            transmissionKeyProvider = RestTransmissionKeyProvider(settingsProvider.getSettings()),
            hostProvider = InMemoryHostProvider(hostProviderFacade.hostProvider.tld, HostProviderFields.from(BuildConfigDecor.fromConfig())),
            httpClientUtil = httpClientUtil,
            apiResponseMessageProvider = apiResponseMessageProvider,
            networkStatus = networkStatus,
            appAuthenticationParams = appAuthenticationParams,
            userLocale = userLocale,
            enforcementsInterface = enforcementsInterface,
            hpkeRequestFactory = HpkeRequestFactory()
        )
    }

    override fun getServiceForTld(tld: TLD): EncryptedRestService {
        // The host provider gets the caller's TLD instead of the facade's, so this service targets
        // that region while the shared default stays unchanged.
        val hostProviderFields = HostProviderFields.from(BuildConfigDecor.fromConfig())
        val hostProvider = InMemoryHostProvider(tld, hostProviderFields)
        val encryptionSettings = settingsProvider.getSettings()
        return EncryptedRestServiceImpl(
            transmissionKeyProvider = RestTransmissionKeyProvider(encryptionSettings),
            hostProvider = hostProvider,
            httpClientUtil = httpClientUtil,
            apiResponseMessageProvider = apiResponseMessageProvider,
            networkStatus = networkStatus,
            appAuthenticationParams = appAuthenticationParams,
            userLocale = userLocale,
            enforcementsInterface = enforcementsInterface,
            hpkeRequestFactory = HpkeRequestFactory()
        )
    }
}
