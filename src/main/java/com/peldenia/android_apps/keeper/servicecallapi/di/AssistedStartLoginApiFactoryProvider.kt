/*
 * Factory contract that builds a StartLoginApi around a KeeperRestApi supplied by the caller, so
 * the REST client is chosen at call time.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi

interface AssistedStartLoginApiFactoryProvider {
    fun create(restApi: KeeperRestApi): StartLoginApi
}
