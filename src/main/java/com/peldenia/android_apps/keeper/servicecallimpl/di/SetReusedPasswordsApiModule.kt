/*
 * Supplies SetReusedPasswordsApi by returning an injected DefaultSetReusedPasswordsApi. Pointing
 * the interface at another implementation only needs the parameter type changed here.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.setreusedpasswords.DefaultSetReusedPasswordsApi
import dagger.Module
import dagger.Provides

@Module
object SetReusedPasswordsApiModule {

    @Provides
    fun providesSetReusedPasswordsApi(
        setReusedPasswordsApi: DefaultSetReusedPasswordsApi
    ): SetReusedPasswordsApi {
        return setReusedPasswordsApi
    }

}
