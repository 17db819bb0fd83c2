/*
 * Makes ResendCreateUserVerificationCodeApi retrievable from the application-wide Hilt singleton
 * component for code that cannot receive it through constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ResendCreateUserVerificationCodeApiEntryPoint {
    fun getResendCreateUserVerificationCodeApi(): ResendCreateUserVerificationCodeApi
}
