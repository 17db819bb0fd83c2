/*
 * Binds ChangeMasterPasswordApi to DefaultChangeMasterPasswordApi by returning the injected
 * instance unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import com.peldenia.android_apps.keeper.servicecallimpl.changemasterpassword.DefaultChangeMasterPasswordApi

import dagger.Provides

import dagger.Module

@Module
internal object DefaultChangeMasterPasswordModule {

    /**
     * Dagger binds by return type, so this provider supplies ChangeMasterPasswordApi whatever the
     * method is called.
     */
    @Provides
    fun providesGetEnterprisePublicKey(
        changeMasterPasswordApi: DefaultChangeMasterPasswordApi,
    ): ChangeMasterPasswordApi = changeMasterPasswordApi
}
