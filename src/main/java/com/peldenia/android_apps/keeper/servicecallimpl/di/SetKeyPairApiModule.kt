/*
 * Maps SetKeyPairApi requests to DefaultSetKeyPairApi; Dagger resolves the parameter first, then
 * the method returns it unchanged as the interface type.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi
import com.peldenia.android_apps.keeper.servicecallimpl.setkeypair.DefaultSetKeyPairApi
import dagger.Module
import dagger.Provides

@Module
object SetKeyPairApiModule {

    @Provides
    fun provideSetKeyPairApi(setKeyPairApi: DefaultSetKeyPairApi): SetKeyPairApi {
        return setKeyPairApi
    }

}
