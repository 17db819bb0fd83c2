/*
 * Builds a KeeperRestApi for code that Hilt does not inject. Each call looks up the
 * application-level entry point, takes its factory and passes in the three providers the caller
 * supplies. Nothing is cached between calls.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider
import dagger.hilt.android.EntryPointAccessors

class AssistedKeeperRestApiProvider(context: Context) {
    /**
     * Only the application context is kept, so a provider held for a long time does not pin an
     * Activity.
     */
    private val context: Context = context.applicationContext

    fun createKeeperRestApi(
        sessionTokenTypeProvider: SessionTokenTypeProvider,
        apiResponseMessageProvider: ApiResponseMessageProvider,
        encryptedRestServiceProvider: EncryptedRestServiceProvider
    ): KeeperRestApi {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context,
            AssistedKeeperRestApiFactoryProviderEntryPoint::class.java
        )
        val factory = hiltEntryPoint.keeperRestApiFactoryProvider
        return factory.createKeeperRestApi(
            sessionTokenTypeProvider,
            apiResponseMessageProvider,
            encryptedRestServiceProvider
        )
    }
}
