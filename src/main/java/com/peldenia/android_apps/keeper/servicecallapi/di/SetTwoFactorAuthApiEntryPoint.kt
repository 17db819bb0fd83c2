/*
 * Exposes a getter through which callers obtain the SetTwoFactorAuthApi instance.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SetTwoFactorAuthApi

interface SetTwoFactorAuthApiEntryPoint {
    fun getSetTwoFactorAuthApi(): SetTwoFactorAuthApi
}
