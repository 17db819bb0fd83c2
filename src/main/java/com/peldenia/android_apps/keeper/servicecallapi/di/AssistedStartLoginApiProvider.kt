/*
 * Builds a StartLoginApi for a given KeeperRestApi. It first fetches the factory from the Hilt
 * application component, then hands the REST client to it.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import dagger.hilt.android.EntryPointAccessors

class AssistedStartLoginApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * The lookup and the create call both run on every call, and the result is tied to the restApi
     * passed in.
     */
    fun getStartLoginApi(restApi: KeeperRestApi): StartLoginApi {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            AssistedStartLoginApiFactoryProviderEntryPoint::class.java
        ).getStartLoginApiFactoryProvider().create(restApi)
    }
}
