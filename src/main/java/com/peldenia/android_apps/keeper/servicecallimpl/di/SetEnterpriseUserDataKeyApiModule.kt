/*
 * Gives Dagger a binding from SetEnterpriseUserDataKeyApi to DefaultSetEnterpriseUserDataKeyApi.
 * The provider only hands back the instance Dagger already built for its parameter, so how that
 * object is constructed is decided by the implementation class.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi
import com.peldenia.android_apps.keeper.servicecallimpl.setenterpriseuserdatakey.DefaultSetEnterpriseUserDataKeyApi
import dagger.Module
import dagger.Provides

@Module
object SetEnterpriseUserDataKeyApiModule {

    @Provides
    fun providesSetEnterpriseUserDataKeyApi(
        setEnterpriseUserDataKeyApi: DefaultSetEnterpriseUserDataKeyApi
    ): SetEnterpriseUserDataKeyApi {
        return setEnterpriseUserDataKeyApi
    }
}
