/*
 * Declares a factory that builds a KeeperRestApi from three providers the caller supplies.
 * Non-injected code gets an implementation through AssistedKeeperRestApiFactoryProviderEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider

interface AssistedKeeperRestApiFactoryProvider {
  /**
   * The caller passes the session-token, response-message and encrypted-service providers, so each
   * KeeperRestApi built can use a different combination.
   */
  fun createKeeperRestApi(
    sessionTokenTypeProvider: SessionTokenTypeProvider,
    apiResponseMessageProvider: ApiResponseMessageProvider,
    encryptedRestServiceProvider: EncryptedRestServiceProvider
  ): KeeperRestApi
}
