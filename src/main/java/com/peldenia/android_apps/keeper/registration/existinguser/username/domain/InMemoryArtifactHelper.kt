/*
 * Builds a KeeperRestApi and a HostProviderFacade that both resolve hosts through the
 * HostProviderInterface the caller passes in. Requests from the REST API therefore go to whichever
 * TLD that provider currently holds. Passing the same provider to both methods keeps the API and
 * the facade pointed at the same region.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi
import com.peldenia.android_apps.keeper.common.api.EncryptedRestServiceFactory
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderInterface
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi

class InMemoryArtifactHelper(context: Context) {

  /**
   * Keeps the application context rather than the one passed in, so this helper does not hold on
   * to an Activity.
   */
  private val applicationContext = context.applicationContext

  /**
   * Uses the shared authentication params, resource-backed response messages and network status.
   * Only the encrypted REST service is tied to the given host provider.
   */
  fun createInMemoryKeeperRestApi(inMemoryHostProvider: HostProviderInterface): KeeperRestApi =
    DefaultKeeperRestApi(
      appAuthenticationParams = AppAuthenticationParams.INSTANCE,
      apiResponseMessageProvider = ApiResponseMessageProvider(AndroidResourceProvider(applicationContext)),
      encryptedRestServiceProvider = object : DefaultKeeperRestApi.EncryptedRestServiceProvider {
        // Each invocation creates an encrypted service from the application context and
        // inMemoryHostProvider.
        override fun provideEncryptedRestService() =
          EncryptedRestServiceFactory.createEncryptedRestService(
            context = applicationContext,
            hostProviderInterface = inMemoryHostProvider,
          )
      },
      networkStatus = NetworkStatus(applicationContext),
    )

  /**
   * Wraps the same provider object as a facade, so code that takes a HostProviderFacade sees the
   * same TLD state as the REST API.
   */
  fun createInMemoryHostProviderFacade(inMemoryHostProvider: HostProviderInterface) =
    object : HostProviderFacade {
      override val hostProvider = inMemoryHostProvider
    }
}
