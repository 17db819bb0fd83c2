/*
 * Binds the two verification-code calls for user creation, resend and validate, to their default
 * implementations. Both providers only return the injected object as its interface, so the module
 * holds no state and needs no call order.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultResendCreateUserVerificationCodeApi
import com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode.DefaultValidateCreateUserVerificationCodeApi
import dagger.Module
import dagger.Provides

@Module
object UserVerificationCodeModule {

    @Provides
    fun providesResendCreateUserVerificationCodeApi(
        resendCreateUserVerificationCodeApi: DefaultResendCreateUserVerificationCodeApi
    ): ResendCreateUserVerificationCodeApi {
        return resendCreateUserVerificationCodeApi
    }

    /**
     * The method name mentions the Default class, but the binding it creates is for
     * ValidateCreateUserVerificationCodeApi, because Dagger keys a binding on the return type, not
     * on the method name.
     */
    @Provides
    fun providesDefaultValidateCreateUserVerificationCodeApi(
        validateCreateUserVerificationCodeApi: DefaultValidateCreateUserVerificationCodeApi
    ): ValidateCreateUserVerificationCodeApi {
        return validateCreateUserVerificationCodeApi
    }
}
