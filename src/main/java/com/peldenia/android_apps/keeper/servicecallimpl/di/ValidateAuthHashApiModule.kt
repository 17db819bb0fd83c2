/*
 * Provides ValidateAuthHashApi by returning the DefaultValidateAuthHashApi that Dagger injects;
 * whatever the validation depends on lives in that class, not here.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi
import com.peldenia.android_apps.keeper.servicecallimpl.validateauthhash.DefaultValidateAuthHashApi
import dagger.Module
import dagger.Provides

@Module
object ValidateAuthHashApiModule {

    @Provides
    fun providesValidateAuthHashApi(validateAuthHashApi: DefaultValidateAuthHashApi): ValidateAuthHashApi {
        return validateAuthHashApi
    }

}
