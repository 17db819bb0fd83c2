/*
 * Binds the SetEccKeyPairApi interface to DefaultSetEccKeyPairApi for Dagger, so injection sites
 * depend on the interface while Dagger builds the default implementation.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi
import com.peldenia.android_apps.keeper.servicecallimpl.set_ecc_key_pair.DefaultSetEccKeyPairApi
import dagger.Module
import dagger.Provides

@Module
object SetEccKeyPairModule {

    @Provides
    fun provideSetEccKeyPairApi(
        setEccKeyPairApi: DefaultSetEccKeyPairApi
    ): SetEccKeyPairApi {
        return setEccKeyPairApi
    }

}
