/*
 * Dagger-generated factory for AssistedStartLoginApi: the caller supplies the KeeperRestApi on
 * each call, and the result satisfies the api-layer provider contract.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.AssistedStartLoginApi

import dagger.assisted.AssistedFactory

@AssistedFactory
interface AssistedStartLoginApiFactory : AssistedStartLoginApiFactoryProvider {
    override fun create(restApi: KeeperRestApi): AssistedStartLoginApi
}
